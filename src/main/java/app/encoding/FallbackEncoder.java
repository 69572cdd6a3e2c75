/*
 * An ObjectEncoder that encodes nothing: each call throws an EncodingException whose message gives
 * the canonical class name of the object passed in.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class FallbackEncoder implements ObjectEncoder {
  public static final FallbackEncoder instance = new FallbackEncoder();

  @Override
  public final void encode(Object obj, Object context) {
    String canonicalName = obj.getClass().getCanonicalName();
    StringBuilder sb = new StringBuilder();
    sb.append("Couldn't find encoder for type ");
    sb.append(canonicalName);
    throw new EncodingException(sb.toString());
  }
}
