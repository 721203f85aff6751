/*
 * Decodes a ConfigFlags from a SafeParcel-encoded Parcel: the header gives the end offset, and
 * each field header is routed by id to one of five locals, with defaults of false or 0. The check
 * at the end confirms the reads finished exactly at the object's end.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean countPermission = false;
        int versionCode = 0;
        boolean createCard = false;
        int countWifiQuota = 0;
        int countCellularQuota = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                createCard = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 3) {
                countPermission = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 4) {
                countWifiQuota = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                countCellularQuota = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 5.
        return new ConfigFlags(versionCode, createCard, countPermission, countWifiQuota, countCellularQuota);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ConfigFlags[size];
    }
}
