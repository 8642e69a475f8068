/*
 * Ignores its input and returns the value attribute of the first root/version element in the
 * engine's hw_codec_cap.xml, as a string.
 */
package unnamed;

import java.util.ArrayList;

import com.selvanex.mobile.engine.path.EnginePaths;
import com.selvanex.mobile.engine.util.FileUtil;
import io.reactivex.functions.Function;

public final class HwCodecCapReader implements Function {

    // Reads the version of the local hardware codec capability file, or a default version.
    @Override
    public final Object apply(Object obj) throws Exception {
        XmlParser xmlParser = new XmlParser();
        String str = EnginePaths.getRootPath() + "engine/ini/hw_codec_cap.xml";
        // The file is only loaded when it exists.
        if (FileUtil.isFileExisted(str) && xmlParser.loadFile(str)) {
            ArrayList attributeValues = xmlParser.getAttributeValues("root/version", "value");
            if (attributeValues != null && attributeValues.size() > 0) {
                return (String) attributeValues.get(0);
            }
        }
        // Returned when the file is missing, fails to load, or has no root/version value.
        return "131071";
    }
}
