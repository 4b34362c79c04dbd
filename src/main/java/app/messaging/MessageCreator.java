/*
 * Rebuilds an ActivityTracker from a Parcel in the safe-parcel format. It reads the object header
 * to find where the object ends. It then reads field headers up to that point, storing each known
 * field by its id and skipping the rest. Fields that never appear keep their defaults of null or
 * false, and a field seen twice keeps its last value. All ten values then go to the
 * ActivityTracker constructor in a fixed order.
 */
package app.messaging;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        Intent intent = null;
        IBinder iBinder = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the header's low 16 bits, which hold the field id: ids 2 to 8
            // are strings in order, 9 is an Intent, 10 a binder and 11 a boolean.
            switch ((char) header) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                case 10:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 11:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping by the size given in the header keeps the read position aligned, so
                    // a field with any other id does not derail the reads after it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end recorded in the object header, and throws
        // otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTracker(str, str2, str3, str4, str5, str6, str7, intent, iBinder, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTracker[size];
    }
}
