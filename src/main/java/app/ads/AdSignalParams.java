/*
 * An immutable parcelable value made of six flags, a ratio, a sample size and an optional text.
 * writeToParcel writes each value under a fixed SafeParcel field id from 2 to 10.
 * AdSignalParamsCreator reads the values back by those same ids, so the ids on both sides must
 * stay in step. The package-private constructor sets every field and is the one the creator uses.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdSignalParams extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AdSignalParams> CREATOR = new AdSignalParamsCreator();
  public final float ratio;
  public final int sampleSize;
  private final String signalText;
  public final boolean clickEnabled;
  public final boolean touchEnabled;
  public final boolean featureEnabled;
  public final boolean overlayEnabled;
  public final boolean immersiveEnabled;
  public final boolean fullscreenEnabled;

    public AdSignalParams(boolean clickEnabled, boolean touchEnabled, boolean featureEnabled,
                          float ratio, int sampleSize, boolean overlayEnabled, boolean immersiveEnabled,boolean fullscreenEnabled) {
    // Delegates with signalText set to null, so a value built here writes no field 4.
    this(clickEnabled, touchEnabled, null, featureEnabled,
            ratio, -1, overlayEnabled, immersiveEnabled, fullscreenEnabled);
  }

  AdSignalParams(boolean clickEnabled, boolean touchEnabled, String signalText,
                 boolean featureEnabled, float ratio, int sampleSize, boolean overlayEnabled, boolean immersiveEnabled,boolean fullscreenEnabled) {
    this.clickEnabled = clickEnabled;
    this.touchEnabled = touchEnabled;
    this.signalText = signalText;
    this.featureEnabled = featureEnabled;
    this.ratio = ratio;
    this.sampleSize = sampleSize;
    this.overlayEnabled = overlayEnabled;
    this.immersiveEnabled = immersiveEnabled;
    this.fullscreenEnabled = fullscreenEnabled;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Records where the object starts so finishObjectHeader can fill in the total length
    // afterwards, which lets the reader find the end and skip ids it does not know.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBoolean(parcel, 2, clickEnabled);
    SafeParcelWriter.writeBoolean(parcel, 3, touchEnabled);
    // Passing false means a null signalText is left out of the parcel rather than written as null,
    // and the creator then keeps its default of null.
    SafeParcelWriter.writeString(parcel, 4, signalText, false);
    SafeParcelWriter.writeBoolean(parcel, 5, featureEnabled);
    // Field ids are the wire contract with AdSignalParamsCreator; renumbering one makes an older
    // reader skip it or read it into the wrong value.
    SafeParcelWriter.writeFloat(parcel, 6, ratio);
    SafeParcelWriter.writeInt(parcel, 7, sampleSize);
    SafeParcelWriter.writeBoolean(parcel, 8, overlayEnabled);
    SafeParcelWriter.writeBoolean(parcel, 9, immersiveEnabled);
    SafeParcelWriter.writeBoolean(parcel, 10, fullscreenEnabled);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
