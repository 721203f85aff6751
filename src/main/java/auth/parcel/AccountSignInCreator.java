/*
 * Rebuilds an AccountSignInResult from a SafeParcel-encoded Parcel. It reads the object header to
 * learn where this object's bytes end, then reads field headers one at a time and fills locals by
 * field id, skipping ids it does not know. Once the loop stops it checks that reading ended
 * exactly at that end offset, then calls the constructor.
 */
package auth.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountSignInCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below, so reading never runs into data that
        // belongs to whatever follows this object in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        GoogleSignInAccount signInAccount = null;
        Account account = null;
        int versionCode = 0;
        int showAllNotification = 0;
        // Fields may arrive in any order or be absent. An absent field keeps its default of 0 or
        // null, so for example a parcel without field 4 yields a null signInAccount.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                case 3:
                    showAllNotification = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    signInAccount = SafeParcelReader.createParcelable(parcel, readHeader, GoogleSignInAccount.CREATOR);
                    break;
                // Skipping moves past the unknown field's bytes, so a parcel carrying extra field
                // ids still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // This throws if the loop ended anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountSignInResult(versionCode, account, showAllNotification, signInAccount);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new AccountSignInResult[size];
    }
}
