/*
 * Decodes a ResultConfig from a SafeParcel-encoded Parcel. It loops over field headers until the
 * end offset taken from the object header and routes each id to a local. Field 1 is a nested
 * ConfigFlags object built through ConfigFlags.CREATOR, fields 4 and 6 are int arrays, and ids it
 * does not know are skipped. After the loop it checks that reading stopped exactly at the end
 * offset.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConfigFlags configFlags = null;
        // Both arrays stay null, not empty, when their field is absent from the parcel.
        int[] configListData = null;
        int[] configArrayData = null;
        boolean configBooleanData = false;
        boolean configBooleanData2 = false;
        int configIntData = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // The nested object carries its own header and length, so reading it leaves
                    // the parcel positioned at the next outer field.
                    configFlags = SafeParcelReader.createParcelable(parcel, readHeader, ConfigFlags.CREATOR);
                    break;
                case 2:
                    configBooleanData = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 3:
                    configBooleanData2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 4:
                    // Field 4 fills configArrayData and field 6 fills configListData, although
                    // their locals are declared in the opposite order.
                    configArrayData = SafeParcelReader.createIntArray(parcel, readHeader);
                    break;
                case 5:
                    configIntData = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    configListData = SafeParcelReader.createIntArray(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are passed in field-id order 1 to 6, whatever order the locals were
        // declared in.
        return new ResultConfig(configFlags, configBooleanData, configBooleanData2, configArrayData, configIntData, configListData);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ResultConfig[size];
    }
}
