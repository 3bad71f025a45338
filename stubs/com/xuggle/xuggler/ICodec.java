/*
 * Stand-in for Xuggler's ICodec (com.xuggle.xuggler), which is not served by
 * Maven Central. Only the codec id oTestScreenVideoCaptureFactory names.
 */
package com.xuggle.xuggler;

public interface ICodec {

	enum ID {
		CODEC_ID_MPEG4
	}
}
