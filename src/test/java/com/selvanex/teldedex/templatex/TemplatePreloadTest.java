package com.selvanex.teldedex.templatex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Once the home screen opens, the package lists of every type, and the template lists of the listed types, are fetched into the local store. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePreloadTest extends AppTestBase {

    @Test
    public void moduleStartPreloadsPackagesOfEveryTypeAndTemplatesOfTheListedTypes() throws Exception {
        // the app's start inits the template module, then the home screen's module hook preloads
        awaitAppStart();
        org.robolectric.Robolectric.buildActivity(com.selvanex.teldedex.MainActivity.class).setup();
        TemplateDataManager.PackageDao packages = TemplateDataManager.getInstance().getPackageDao();
        TemplateDataManager.InfoDao templates = TemplateDataManager.getInstance().getInfoDao();
        boolean done = false;
        for (int i = 0; i < 100 && !done; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // THEME_MV is the last type of the chain
            done = templates.queryListByModel(TemplateType.THEME_MV.getValue()).size() == 6;
        }
        assertTrue(done);
        for (TemplateType type : new TemplateType[]{TemplateType.THEME, TemplateType.FILTER, TemplateType.STICKER, TemplateType.FONT}) {
            assertEquals(type.name(), 2, packages.queryByModel(type.getValue()).size());
        }
        assertEquals(6, templates.queryListByModel(TemplateType.TRANSITION.getValue()).size());
        assertEquals(6, templates.queryListByModel(TemplateType.BACKGROUND.getValue()).size());
        // stickers, subtitles, FX and fonts are listed by package only; their templates load when a package opens
        assertEquals(0, templates.queryListByModel(TemplateType.STICKER.getValue()).size());
        assertEquals(0, templates.queryListByModel(TemplateType.FONT.getValue()).size());
    }
}
