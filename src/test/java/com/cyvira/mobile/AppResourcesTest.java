/*
 * Checks, under Robolectric, that the packaged Android resources hold what the app expects: the
 * manifest's label, icons and theme, the colours and drawables the app and splash themes resolve
 * to, fixed string and integer settings, and that every generated R id maps back to its own type
 * and name. All tests read through the same application Context and Resources, and they share no
 * other state and need no particular order.
 */
package com.cyvira.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void manifestGivesLabelIconsAndTheme() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(context.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesGiveTheirColours() {
    Resources.Theme app = res.newTheme();
    app.applyStyle(R.style.AppTheme, true);
    // The default passed to getBoolean is true, so this passes only if the theme itself sets
    // windowActionBar to false.
    assertFalse(app.obtainStyledAttributes(new int[] {android.R.attr.windowActionBar}).getBoolean(0, true));
    assertResolves(app, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertResolves(app, android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark);
    assertResolves(app, android.R.attr.editTextBackground, R.drawable.rn_edit_text_material);
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertResolves(splash, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertResolves(splash, android.R.attr.windowSplashScreenBackground, R.color.splashscreen_background);
    assertResolves(splash, android.R.attr.windowSplashScreenAnimatedIcon, R.drawable.splashscreen_logo);
  }

  /**
   * resolveAttribute with resolveRefs true follows references down to the final resource, and
   * comparing names makes a failed assertion print readable resource names instead of raw numbers.
   */
  private void assertResolves(Resources.Theme theme, int attr, int id) {
    TypedValue value = new TypedValue();
    // A false result means the theme chain does not define the attribute at all.
    assertTrue(theme.resolveAttribute(attr, value, true));
    assertEquals(res.getResourceName(id), res.getResourceName(value.resourceId));
  }

  @Test
  public void settingsResolveToTheirValues() {
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Each nested class of R stands for one resource type, and getInt(null) reads each static id
    // field.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // For example, R.string.app_name must be named com.cyvira.mobile:string/app_name.
        assertEquals("com.cyvira.mobile:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
        if (type == R.drawable.class || type == R.mipmap.class || type == R.raw.class) {
          // Opening a stream shows that these file-backed resources can actually be read, and
          // closing it releases the stream.
          res.openRawResource(id).close();
        }
      }
    }
  }
}
