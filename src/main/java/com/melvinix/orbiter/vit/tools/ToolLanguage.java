/*
 * Keeps the app's chosen language index in MMKV, turns it into a web language tag or a Locale, and
 * applies that Locale to a context's resources. initLanguage and AttachLanguage handle start-up:
 * when nothing is stored, they derive an index from the device locale and save it. setLanguage
 * updates the given context and the application context in place. On Android N and later,
 * AttachLanguage instead returns a new configuration context.
 */
package com.melvinix.orbiter.vit.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.melvinix.orbiter.VitApplication;

import java.util.Locale;

/**
 * The chosen language is an int index stored in MMKV, where -1 means never chosen. The indexes are
 * 0 English, 1 German, 2 Traditional Chinese, 3 Simplified Chinese, 4 Japanese, 5 Dutch, 6 Korean,
 * 7 Spanish, 8 French, 9 Italian and 10 Polish. getLanguageWeb, applyLanguage and getLocaleDefault
 * must keep this same mapping.
 */
public class ToolLanguage {

  /**
   * MMKV key under which the index is stored; changing it would lose saved choices.
   */
  private static final String KEY_LANGUAGE_CHECK = "VIT_LANGUAGE_CHECK";

  public static final String LANGUAGE_CHANGE_ACTION = "thunder_vitos_android_language_change_action";
  public static final String LANGUAGE_CHANGE_CODE = "thunder_vitos_android_language_change_code";

  /**
   * The context is ignored, and the result is the same stored value.
   */
  public static int getLanguageCheck(Context context) {
    return getLanguageCheck();
  }

  public static int getLanguageCheck() {
    // Returns -1 when nothing has been stored yet.
    return MMKV.defaultMMKV().getInt(KEY_LANGUAGE_CHECK, -1);
  }

  /**
   * Index 3 gives "zh-cn". The values 0, -1 and any unknown index fall through to "en-us".
   */
  public static String getLanguageWeb(Context context) {
    String language;
    switch (getLanguageCheck()) {
      case 1:
        language = "de";
        break;
      case 2:
        language = "zh-tw";
        break;
      case 3:
        language = "zh-cn";
        break;
      case 4:
        language = "ja";
        break;
      case 5:
        language = "nl";
        break;
      case 6:
        language = "ko";
        break;
      case 7:
        language = "es";
        break;
      case 8:
        language = "fr";
        break;
      case 9:
        language = "it";
        break;
      case 10:
        language = "pl";
        break;
      case -1:
      default:
        language = "en-us";
        break;
    }
    return language;
  }

  public static EnumLanguage getLanguageType(Context context) {
    int check = getLanguageCheck();
    EnumLanguage[] values = EnumLanguage.values();
    // An out-of-range index, including the unset -1, is clamped to the first constant.
    if (check < 0 || check >= values.length) {
      check = 0;
    }
    return values[check];
  }

  /**
   * The language is applied before it is stored, so if applying throws, the saved choice stays
   * unchanged.
   */
  public static void saveLanguageCheckAndSet(Context context, int languageCheck) {
    setLanguage(context, languageCheck);
    saveLanguageCheck(context, languageCheck);
  }

  public static void saveLanguageCheck(Context context, int languageCheck) {
    MMKV.defaultMMKV().putInt(KEY_LANGUAGE_CHECK, languageCheck);
  }

  public static void setLanguage(Context context, int languageCheck) {
    // Both the passed context and the application context are updated, so resources loaded through
    // either one use the new locale.
    applyLanguage(context, languageCheck, false);
    applyLanguage(VitApplication.getAppContext(), languageCheck, false);
  }

  /**
   * When newContext is true, this returns a derived context built from the changed configuration.
   * Otherwise it updates the resources in place and returns the same context. The default branch,
   * which handles -1, uses the JVM default locale.
   */
  private static Context applyLanguage(Context context, int languageCheck, boolean newContext) {
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    switch (languageCheck) {
      case 0:
        configuration.setLocale(Locale.ENGLISH);
        break;
      case 1:
        configuration.setLocale(Locale.GERMAN);
        break;
      case 2:
        configuration.setLocale(Locale.TRADITIONAL_CHINESE);
        break;
      case 3:
        configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        break;
      case 4:
        configuration.setLocale(Locale.JAPANESE);
        break;
      case 5:
        configuration.setLocale(new Locale("nl"));
        break;
      case 6:
        configuration.setLocale(Locale.KOREA);
        break;
      case 7:
        configuration.setLocale(new Locale("es"));
        break;
      case 8:
        configuration.setLocale(Locale.FRENCH);
        break;
      case 9:
        configuration.setLocale(Locale.ITALIAN);
        break;
      case 10:
        configuration.setLocale(new Locale("pl"));
        break;
      default:
        configuration.setLocale(Locale.getDefault());
        break;
    }
    // Unless Tool.isAfterSale is true for the context, the font scale is fixed at 1.0, so the
    // system text-size setting doesn't scale text.
    if (!Tool.isAfterSale(context)) {
      configuration.fontScale = 1.0F;
    }
    if (newContext) {
      return context.createConfigurationContext(configuration);
    } else {
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      return context;
    }
  }

  public static void initLanguage(Context context) {
    int checked = getLanguageCheck();
    if (-1 != checked) {
      // Here the stored index is applied without being saved again.
      setLanguage(context, checked);
    } else {
      int index = getLocaleDefault(context);
      if (-1 == index) {
        return;
      }
      saveLanguageCheckAndSet(context, index);
    }
  }

  public static Context AttachLanguage(Context context) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      int language = getLanguageCheck();
      if (-1 == language) {
        // On first run on N and later, the derived index is saved but the original context is
        // returned unchanged, so the locale only takes effect on a later call.
        saveLanguageCheck(context, getLocaleDefault(context));
      } else {
        return applyLanguage(context, language, true);
      }
    } else {
      // Before N there is no configuration context here, so the locale is applied in place through
      // initLanguage.
      initLanguage(context);
    }
    return context;
  }

  private static int getLocaleDefault(Context context) {
    Locale locale;
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // On N and later the first entry of the configured locale list is used; earlier versions
      // have only the single locale field.
      locale = context.getResources().getConfiguration().getLocales().get(0);
    } else {
      locale = context.getResources().getConfiguration().locale;
    }

    String language = locale.getLanguage();
    if ("de".equalsIgnoreCase(language)) {
      return 1;
    } else if ("zh".equalsIgnoreCase(language)) {
      String country = locale.getCountry();
      // TW, HK and MO map to Traditional Chinese (2). Any other Chinese country, or none, maps to
      // Simplified (3), so zh_SG gives 3.
      return "TW".equalsIgnoreCase(country)
              || "HK".equalsIgnoreCase(country)
              || "MO".equalsIgnoreCase(country)
          ? 2
          : 3;
    } else if ("ja".equalsIgnoreCase(language)) {
      return 4;
    } else if ("nl".equalsIgnoreCase(language)) {
      return 5;
    } else if ("ko".equalsIgnoreCase(language)) {
      return 6;
    } else if ("es".equalsIgnoreCase(language)) {
      return 7;
    } else if ("fr".equalsIgnoreCase(language)) {
      return 8;
    } else if ("it".equalsIgnoreCase(language)) {
      return 9;
    } else if ("pl".equalsIgnoreCase(language)) {
      return 10;
    } else {
      // An unlisted language, such as pt, maps to English (0).
      return 0;
    }
  }
}
