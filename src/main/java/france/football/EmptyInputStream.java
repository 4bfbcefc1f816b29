package france.football;

import java.io.IOException;
import java.io.InputStream;

/**
 * An empty input stream, usually used to show a NULL input stream.
 */
public class EmptyInputStream extends InputStream {

    @Override
    public int read() throws IOException {
        // Always reports end of stream, so every read sees no data.
        return -1;
    }
}
