package lib.media.support;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Stand-in for the media SDK's JSON serializer (not available here): writes an object as JSON
 * through Gson.
 */
public class MediaLoaderSupport {

    public void write(OutputStream out, Object value) throws IOException {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        try {
            new Gson().toJson(value, writer);
        } finally {
            writer.close();
        }
    }
}
