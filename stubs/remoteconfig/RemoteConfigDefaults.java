// Stand-in for Firebase Remote Config's in-app defaults: parses the defaults XML into the in-memory store.
package remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

import configsnapshot.ConfigSnapshot;

/**
 * Loads a {@code <defaultsMap>} XML resource into the remote-config defaults.
 */
public final class RemoteConfigDefaults {

    private static boolean loaded;

    private RemoteConfigDefaults() {}

    /**
     * Parses the entries of xmlRes into the defaults. Unless reload is set, defaults already
     * loaded in this process are kept as they are.
     */
    public static synchronized void load(int xmlRes, Context context, boolean reload) {
        if (loaded && !reload) {
            return;
        }
        Map<String, String> defaults = ConfigSnapshot.getInstance().configValues.defaultConfigs.configs;
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            // Entries add to the defaults already held; Firebase's
                            // setDefaultsAsync replaces the whole defaults set.
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
            loaded = true;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read remote config defaults", e);
        } finally {
            parser.close();
        }
    }
}
