package com.meltetor.sports.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.config.api.NewConfigFile;
import com.meltetor.sports.config.match.MatchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import com.meltetor.sports.common.support.CommonTestApplication;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu switches kept in the MMKV menu file decide what config/* shows: isView "1" shows a
 * module, anything else hides it, and a module the server never named stays shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MenuSwitchTest {

    @Test
    public void storedSwitchesDecideWhatIsShown() {
        NewConfigFile file = NewConfigFile.getInstance();
        file.switchFile("file_name_01_test_menu");
        file.putString(ConfigId.getConfigId1(), "{\"id\":\"1\",\"isView\":\"0\"}");
        file.putString(ConfigId.getConfigId8(), "{\"id\":\"8\",\"isView\":\"1\"}");

        assertFalse(MatchConfig.isMatchFlag1());
        assertTrue(MatchConfig.isMatchFlag2());
        assertTrue(BaseConfig.isMenuEnabled("999999"));
    }
}
