// Stand-in for the outside library org.aurora.library (image loading failure, backed by Universal Image Loader).
package org.aurora.library.imageloader.core.assist;

import com.nostra13.universalimageloader.core.assist.FailReason.FailType;

/**
 * Why an image failed to load: the failure type and its cause, if any.
 */
public class FailReason {

	private final FailType type;
	private final Throwable cause;

	public FailReason(FailType type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}

	/** The kind of failure (I/O, decoding, network denied, out of memory or unknown). */
	public FailType getType() {
		return type;
	}

	/** The underlying exception, or null. */
	public Throwable getCause() {
		return cause;
	}
}
