package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import jb.f_2;
import jb.u_2;

import oa.d0_2;
import oa.f0_2;

/**
 * A converter factory which uses Gson. It assumes that it can handle all types.
 */
public final class GsonConverterFactory extends f_2.a_2 {
  /**
   * Create an instance using a default {@link Gson} instance for conversion.
   */
  public static GsonConverterFactory createDefault() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(Gson gson) {
    // Fails at creation with a clear message instead of on the first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public f_2<?, d0_2> c(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          u_2 retrofit) {
    // The adapter is looked up once per type here and reused by the converter for every value. The
    // annotations are ignored, and Gson throws at this point for types it cannot adapt.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public f_2<f0_2, ?> d(Type type,
                                                                Annotation[] annotations, u_2 retrofit) {
    // Only the type picks the adapter; the annotations and the u_2 argument play no part.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
