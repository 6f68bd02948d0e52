/*
 * Rebuilds AdSignalParams from a SafeParcel stream. Every local starts at a default, then the loop
 * reads one header at a time and dispatches on its field id until it reaches the object's end
 * offset. Any field that is absent keeps its default. For example, a parcel written with a null
 * signalText has no field 4, so the result's text is null. A parcel with no field 7 yields a
 * sampleSize of 0.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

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
    // Reads the object header and returns the offset where this object's fields end, which bounds
    // the loop below.
    int end = SafeParcelReader.validateObjectHeader(parcel);

    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          clickEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          touchEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          signalText = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          featureEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          ratio = SafeParcelReader.readFloat(parcel, header);
          break;
        case 7:
          sampleSize = SafeParcelReader.readInt(parcel, header);
          break;
        case 8:
          overlayEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          immersiveEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          fullscreenEnabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          // Ids this reader does not know are stepped over by their recorded size, so a writer
          // that adds fields still parses here.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }

    // Confirms that reading stopped exactly at the end offset before building the object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AdSignalParams(clickEnabled, touchEnabled, signalText, featureEnabled, ratio, sampleSize,
            overlayEnabled, immersiveEnabled, fullscreenEnabled);
  }

  @Override
  public final Object[] newArray(int size) {
    // Required by Parcelable.Creator for typed array creation; the array's slots start as null.
    return new AdSignalParams[size];
  }
}
