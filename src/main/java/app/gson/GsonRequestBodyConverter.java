package app.gson;

import cb.e_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import jb.f_2;

import oa.d0_2;
import oa.y_2;

final class GsonRequestBodyConverter<T> implements f_2<T, d0_2> {
  private static final y_2 MEDIA_TYPE = y_2.e("application/json; charset=UTF-8");
  /**
   * Must match the charset declared in MEDIA_TYPE, or the body bytes and the declared encoding
   * disagree.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public d0_2 a(T value) throws IOException {
    e_2 buffer = new e_2();
    Writer writer = new OutputStreamWriter(buffer.B0(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes characters still held by the OutputStreamWriter. Taking the buffer's
    // contents before this could give a truncated body.
    jsonWriter.close();
    return d0_2.d(MEDIA_TYPE, buffer.H0());
  }
}
