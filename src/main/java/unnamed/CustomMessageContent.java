/*
 * Declares a message content type registered with the RongCloud tag "RC:RongMessageContent" that
 * carries no fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RongMessageContent", flag = 16)
public class CustomMessageContent extends MessageContent {

  public static final Parcelable.Creator<CustomMessageContent> CREATOR = new Parcelable.Creator<CustomMessageContent>() {
    @Override
    public CustomMessageContent createFromParcel(Parcel source) {
      // Nothing is read from the parcel, since the type holds no data.
      return new CustomMessageContent();
    }

    @Override
    public CustomMessageContent[] newArray(int size) {
      return new CustomMessageContent[size];
    }
  };

  protected CustomMessageContent() {
  }
}
