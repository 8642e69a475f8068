/*
 * Wraps an AudioAttributes together with a stream type; equality, hashing and the text form all
 * come from the wrapped attributes alone.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper implements AudioAttributesHandle {
	public AudioAttributes audioAttributes;
	public int streamType = -1;

	/**
	 * streamType is ignored here and in equals, so wrappers differing only in stream type are
	 * equal; audioAttributes must be set before either is called.
	 */
	@Override
	public final int hashCode() {
		return this.audioAttributes.hashCode();
	}

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof AudioAttributesWrapper)) {
			return false;
		} else {
			AudioAttributesWrapper other = (AudioAttributesWrapper)object;
			return this.audioAttributes.equals(other.audioAttributes);
		}
	}

	@Override
	public final String toString() {
		return "AudioAttributesCompat: audioattributes=" + this.audioAttributes;
	}
}
