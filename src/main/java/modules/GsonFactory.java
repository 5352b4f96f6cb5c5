/*
 * Each get builds a fresh Gson with the app's date and time readers registered.
 */
package modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;

import app.network.json.DateDeserializer;
import app.network.json.TimeDeserializer;
import ru.teldador.rusrad.network.models.DateModel;
import ru.teldador.rusrad.network.models.TimeModel;

/** Reads the server's dates and times ("yyyy-MM-dd HH:mm:ss", "HH:mm:ss"). */
public final class GsonFactory implements Provider<Gson> {

    public GsonFactory(DataModule module) {
    }

    public static GsonFactory create(DataModule module) {
        return new GsonFactory(module);
    }

    @Override
    public Gson get() {
        // DateModel and TimeModel values go through their own deserializers; any other
        // java.util.Date field is parsed with the pattern passed to setDateFormat.
        return new GsonBuilder()
                .registerTypeAdapter(DateModel.class, DateDeserializer.INSTANCE)
                .registerTypeAdapter(TimeModel.class, TimeDeserializer.INSTANCE)
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }
}
