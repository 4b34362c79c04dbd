package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pushed notification as the app passes it between screens under "key_notif_model": its text,
 * picture, an external link, and target, the feature screen MainActivity opens for it.
 */
public class NotificationModel implements Parcelable {

    public String title;
    public String body;
    public String imageUrl;
    public String link;
    public String target;

    public NotificationModel() {
    }

    protected NotificationModel(Parcel in) {
        title = in.readString();
        body = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        target = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
