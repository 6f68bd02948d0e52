package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

/**
 * Reads fields by id, so the writer and reader need not agree on order.
 */
public final class AdSignalParamsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    float ratio = 0.0F;
    String signalText = null;
    int sampleSize = 0;
    boolean immersiveEnabled = false;
    boolean overlayEnabled = false;
    boolean featureEnabled = false;
    boolean touchEnabled = false;
    boolean clickEnabled = false;
    boolean fullscreenEnabled = false;
    // end is the parcel position where this object stops; reading past it is not allowed.
    int end = ParcelReader.readHeader(parcel);

    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      // Field ids must match those in AdSignalParams.writeToParcel; absent fields keep the
      // defaults above.
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          clickEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          touchEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          signalText = ParcelReader.readString(parcel, header);
          break;
        case 5:
          featureEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          ratio = ParcelReader.readFloat(parcel, header);
          break;
        case 7:
          sampleSize = ParcelReader.readInt(parcel, header);
          break;
        case 8:
          overlayEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          immersiveEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          fullscreenEnabled = ParcelReader.readBoolean(parcel, header);
          break;
        default:
          // Unknown ids are skipped, so newer writers with extra fields still parse.
          ParcelReader.skipField(parcel, header);
          break;
      }
    }

    // Fails if the reader did not land exactly on end.
    ParcelReader.ensureAtEnd(parcel, end);
    return new AdSignalParams(clickEnabled, touchEnabled, signalText, featureEnabled, ratio, sampleSize,
            overlayEnabled, immersiveEnabled, fullscreenEnabled);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AdSignalParams[size];
  }
}
