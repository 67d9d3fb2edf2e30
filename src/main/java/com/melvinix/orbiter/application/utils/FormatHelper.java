/*
 * Turns durations, timestamps, track numbers, paths and search text into display strings, and
 * builds the playback info line from a track and the player status. The duration helpers take
 * seconds or milliseconds and differ in zero padding and in whether hours or days appear. The
 * trackMessage variants gather format, bitrate, sample rate, bit depth and channel labels and join
 * the non-empty ones with " | " through trackMessageAdd. The richest variant also shows or hides
 * an MQA logo view and an upsampling label view as a side effect. Every method is static, and no
 * state is shared between calls.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.info.InfoRadioStation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class for string formatting.
 */
public class FormatHelper {

    /**
     * The capture group lets the replacement put each matched query-syntax character back after a
     * backslash.
     */
    private static final String LUCENE_SPECIAL_CHARACTERS_REGEX = "([\\+\\-\\!\\(\\)\\{\\}\\[\\]\\^\\\"\\~\\*\\?\\:\\\\\\/])";

    /**
     * Truncates to whole seconds and splits them into hours, minutes and seconds. For example,
     * 3723000 ms gives 3723 s, which becomes "01:02:03". Under one hour the hours field is
     * dropped, so 65000 ms gives "01:05".
     */
    public static String formatTracktimeFromMS(long millis) {
        int seconds = (int) (millis / 1000);
        int hours = seconds / 3600;
        seconds -= hours * 3600;
        int minutes = seconds / 60;
        seconds -= minutes * 60;
        if (hours == 0) {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * Minutes are not wrapped into hours, so 3700 gives "61:40". Only seconds are zero-padded, so
     * 125 gives "2:05". Zero or negative input gives "0:00".
     */
    public static String secondToMinuteAndSecond(long pDuration) {
        if (pDuration <= 0) return "0:00";
        int minute, second;
        minute = (int) (pDuration / 60);
        second = (int) (pDuration % 60);
        if (second < 10) {
            return minute + ":0" + second;
        } else {
            return minute + ":" + second;
        }
    }

    /**
     * Pads each of hours, minutes and seconds to two digits. For example, 3725 gives "01:02:05",
     * and zero or negative input gives "00:00:00".
     */
    public static String secondToHourAndMinuteAndSecond(long pDuration) {
        if (pDuration <= 0) return "00:00:00";
        StringBuilder builder = new StringBuilder();
        if ((int) (pDuration / 3600) < 10) {
            builder.append(0);
        }
        builder.append((int) (pDuration / 3600));
        builder.append(":");
        if ((int) (pDuration % 3600 / 60) < 10) {
            builder.append(0);
        }
        builder.append((int) (pDuration % 3600 / 60));
        builder.append(":");
        if ((int) (pDuration % 60) < 10) {
            builder.append(0);
        }
        builder.append((int) (pDuration % 60));
        return builder.toString();
    }

    /**
     * Text that does not parse, including null, leaves the duration at 0, so the result is
     * "00:00:00" rather than an error.
     */
    public static String secondToHourAndMinuteAndSecond(String pDuration) {
        long duration = 0;
        try {
            duration = Long.parseLong(pDuration);
        } catch (Exception ignored) {
        }
        return secondToHourAndMinuteAndSecond(duration);
    }

    /**
     * Unlike the hour variant, text that cannot be parsed yields null instead of a zero time.
     */
    public static String secondToMinuteAndSecond(String pDuration) {
        try {
            return secondToMinuteAndSecond(Long.parseLong(pDuration));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Zero or negative input still gets the sign, giving "-0:00".
     */
    public static String secondToMinusMinuteAndSecond(long pDuration) {
        return "-" + secondToMinuteAndSecond(pDuration);
    }

    /**
     * Hours are unpadded and never rolled into days, while minutes and seconds are always padded.
     * For example, 3725 gives "1:02:05" and 65 gives "0:01:05".
     */
    public static String formatTracktimeFromSWithDays(long pDuration) {
        String result = null;
        int hour = (int) (pDuration / 3600);
        int minute = (int) (pDuration % 3600 / 60);
        int second = (int) (pDuration % 60);
        if (minute < 10) {
            // 个位
            result = hour + ":" + 0 + minute;
        } else {
            result = hour + ":" + minute;
        }
        if (second < 10) {
            // 个位
            result += ":0" + second;
        } else {
            result += ":" + second;
        }
        return result;
    }

    /**
     * Peels off whole days (86400 s), then hours and minutes, and picks the shortest layout whose
     * leading fields are non-zero. For example, 90061 s leaves 1 day and 3661 s, which becomes "01
     * <days label> 01:01:01". Input of 3661 gives "01:01:01" and 61 gives "01:01".
     */
    public static String formatTracktimeFromSWithDays(long seconds, Context context) {
        int songSeconds = (int) seconds;
        String formattedDuration;
        int days = songSeconds / (3600 * 24);
        songSeconds -= days * (3600 * 24);
        int hours = songSeconds / 3600;
        songSeconds -= hours * 3600;
        int minutes = songSeconds / 60;
        songSeconds -= minutes * 60;
        if (days == 0 && hours == 0) {
            formattedDuration = String.format(Locale.getDefault(), "%02d:%02d", minutes, songSeconds);
        } else if (days == 0) {
            formattedDuration = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, songSeconds);
        } else {
            formattedDuration = String.format(Locale.getDefault(), "%02d " + context.getResources().getString(R.string.duration_days) + " %02d:%02d:%02d",
                    days, hours, minutes, songSeconds);
        }
        return formattedDuration;
    }

    /**
     * Numbers of four or more digits lose their first two characters, so 1005 gives "05". Shorter
     * numbers pass through unchanged.
     */
    public static String formatTrackNumber(int trackNumber) {
        String returnString = String.valueOf(trackNumber);
        if (returnString.length() >= 4) {
            returnString = returnString.substring(2);
        }
        return returnString;
    }

    /**
     * Zero means no timestamp and gives an empty string. Any other value is read as epoch
     * milliseconds and formatted as a medium date and time in the default locale.
     */
    public static String formatTimeStampToString(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }
        Date updateTime = new Date(timeStamp);
        DateFormat shortDateTime = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
        return shortDateTime.format(updateTime);
    }

    public static String getDirectoryFromPath(String path) {
        // Keeps everything up to and including the last '/', so "music/a.flac" gives "music/". A
        // path with no slash gives "" because lastIndexOf returns -1.
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    /**
     * Backslash-escapes each single special character first, then the two-character operators, so
     * "a:b" becomes "a\:b" and "x&&y" becomes "x\&\&y".
     */
    public static String escapeSpecialCharsLucene(String pIn) {
        String result = pIn.replaceAll(LUCENE_SPECIAL_CHARACTERS_REGEX, "\\\\$1");
        result = result.replaceAll("(\\&\\&)", "\\\\&\\\\&");
        result = result.replaceAll("(\\|\\|)", "\\\\|\\\\|");
        return result;
    }

    public static String trackFormat(String format) {
        // Null or empty input is returned as it is. DSD container codes collapse to "DSD", and the
        // listed lowercase codecs are uppercased.
        if (TextUtils.isEmpty(format)) return format;
        return switch (format) {
            case "DFF", "DSF", "dff", "dsf" -> "DSD";
            case "alac" -> "Apple Lossless";
            case "mp3", "wav", "wma", "m4a", "flac", "aiff" -> format.toUpperCase();
            default -> format;
        };
    }

    public static String trackChannel(Context context, int channel) {
        // A missing context or a channel count of 0 gives "", which trackMessageAdd then skips.
        // Counts of 3 or more fill the count into the localized channel template.
        if (context == null) return "";
        if (channel == 0) return "";
        return switch (channel) {
            case 1 -> context.getString(R.string.vit_music_message_mono);
            case 2 -> context.getString(R.string.vit_music_message_stereo);
            default -> String.format(context.getString(R.string.vit_music_message_channel), channel);
        };
    }

    /**
     * Joins sample rate and bit depth with " | ". If reading the status throws, for example on a
     * null status, whatever was built so far is returned.
     */
    public static String trackMessage(Context context, MPDCurrentStatus status) {
        String format = "";
        try {
            String samplingFrequency = status.getSamplerateStr();
            String bit = status.getBitDepth();
            format = trackMessageAdd(format, samplingFrequency);
            format = trackMessageAdd(format, bit);
        } catch (Exception ignored) {
        }
        return format;
    }

    /**
     * Roon Ready or Qobuz Connect playback returns sample rate, bit depth and channels without
     * touching either view. Every other path goes through the try, whose finally sets the MQA logo
     * from resId on each exit, including the early Sony return and a thrown exception that yields
     * null.
     */
    public static String trackMessage(Context context, MPDTrack currentTrack, MPDCurrentStatus currentStatus, ImageView vit_music_play_bar_mqa_logo, TextView vit_music_play_bar_ofs_desc) {
        if (currentStatus != null && (currentStatus.getPlayAppIsRoonReady() || currentStatus.getPlayAppIsQobuzConnect())) {
            String samplingFrequency = currentStatus.getSamplerateStr();
            String bit = currentStatus.getBitDepth();
            String channel = FormatHelper.trackChannel(context, currentStatus.getChannelCount());
            String format = trackMessageAdd(samplingFrequency, bit);
            format = trackMessageAdd(format, channel);
            return format;
        } else {
            String format = "";
            String bitrate = "";
            String samplingFrequency = "";
            String bit = "";
            int resId = 0;
            try {
                // Sony tracks use the track's own format text when present. Otherwise the sample
                // rate and bit depth are re-spelled (e.g. "44.1KHz" and "16-bits" become "44.1kHz
                // / 16bit"), and the result is joined after the MIME type.
                if (currentTrack != null && currentStatus != null && currentTrack.isSony()) {
                    String type = currentStatus.getMime_type();
                    String devFormat = "";
                    if (!TextUtils.isEmpty(currentTrack.getFormatSony())) {
                        devFormat = currentTrack.getFormatSony();
                    } else {
                        String sampleRate = currentStatus.getSamplerateStr().replace("KHz", "kHz");
                        String bitDepth = currentStatus.getBitDepth().replace("-bits", "bit");
                        devFormat = sampleRate;
                        if (TextUtils.isEmpty(sampleRate)) {
                            devFormat = bitDepth;
                        } else {
                            if (!TextUtils.isEmpty(bitDepth)) {
                                devFormat = sampleRate + " / " + bitDepth;
                            }
                        }
                    }
                    format = trackMessageAdd(type, devFormat);

                    vit_music_play_bar_mqa_logo.setVisibility(View.GONE);
                    return format;
                }
                // The track's format string is skipped for QQ and Kugou tracks, so their line
                // starts with the bitrate.
                if (currentTrack != null && !currentTrack.isQQ() && !currentTrack.isKugou()) {
                    format = currentTrack.getFormat();
                }
                if (currentStatus != null) {
                    int bitrateValue = currentStatus.getBitrate();
                    bitrate = bitrateValue == 0 ? "" : bitrateValue + "Kbps";
                    samplingFrequency = currentStatus.getSamplerateStr();
                    bit = currentStatus.getBitDepth();
                    String channel = FormatHelper.trackChannel(context, currentStatus.getChannelCount());
                    // MQA info is colon separated: type, mode, sample rate, bit depth
                    String mqaInfo = currentStatus.getMqainfo();
                    // Fields are only read when there are at least four of them and the first is
                    // MQA or MQB. In that case the MQA values replace the status sample rate and
                    // bit depth.
                    if (!TextUtils.isEmpty(mqaInfo)) {
                        String[] mqaInfoArr = mqaInfo.split(":");
                        if (mqaInfoArr.length >= 4) {
                            String mqa = mqaInfoArr[0].toUpperCase();
                            if ("MQA".equals(mqa) || "MQB".equals(mqa)) {
                                try {
                                    String numbits = mqaInfoArr[3];
                                    // A bit field of "0" keeps the status bit depth. "16" becomes
                                    // "16-bits", "f" becomes "float", and any other value is used
                                    // raw.
                                    if (!"0".equals(numbits)) {
                                        bit = switch (numbits) {
                                            case "8", "16", "24", "32" -> numbits + "-bits";
                                            case "f" -> "float";
                                            default -> numbits;
                                        };
                                    }
                                    // Converts Hz to kHz with one decimal, then strips trailing
                                    // zeros: "352800" gives "352.8KHz" and "96000" gives "96KHz".
                                    // Zero or non-numeric rates keep the status value.
                                    BigDecimal bigDecimal = new BigDecimal(mqaInfoArr[2]);
                                    if (!bigDecimal.equals(new BigDecimal(0))) {
                                        bigDecimal = bigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).stripTrailingZeros();
                                        samplingFrequency = bigDecimal.toPlainString() + "KHz";
                                    }
                                } catch (Exception ignored) {
                                }
                                // The mode picks the logo image. Unlisted modes leave resId at 0,
                                // so the logo stays hidden.
                                switch (mqaInfoArr[1].toUpperCase()) {
                                    case "UI_MQA" -> {
                                        resId = R.mipmap.vit_music_mqa;
                                    }
                                    case "UI_MQA_STUDIO" -> {
                                        resId = R.mipmap.vit_music_mqa_studio;
                                    }
                                    case "UI_MQA_CORE", "UI_MQA_PRO_EMULATOR" -> {
                                        resId = R.mipmap.vit_music_mqa_ofs;
                                    }
                                }

                            }
                        }
                    }

                    int ofs = currentStatus.getUpsample();
                    // The upsampling label only appears when no MQA logo was chosen and the rate
                    // is exactly 96000 or 192000. For example, 96000 with "24-bits" shows "96KHz |
                    // 24-bits".
                    if (resId == 0 && (96000 == ofs || 192000 == ofs)) {
                        try {
                            String result;
                            BigDecimal bigDecimal = new BigDecimal(ofs);
                            bigDecimal = bigDecimal.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
                            result = bigDecimal.toPlainString() + "KHz | " + bit;
                            vit_music_play_bar_ofs_desc.setText(result);
                            vit_music_play_bar_ofs_desc.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                            vit_music_play_bar_ofs_desc.setVisibility(View.GONE);
                        }
                    } else {
                        vit_music_play_bar_ofs_desc.setVisibility(View.GONE);
                    }

                    String result = trackMessageAdd(format, bitrate);
                    result = trackMessageAdd(result, samplingFrequency);
                    result = trackMessageAdd(result, bit);
                    result = trackMessageAdd(result, channel);
                    // If nothing was appended to the format, the line carries no audio details and
                    // is returned as empty.
                    if (TextUtils.equals(format, result)) {
                        if (resId == 0) {
                            vit_music_play_bar_mqa_logo.setVisibility(View.GONE);
                        } else {
                            vit_music_play_bar_mqa_logo.setVisibility(View.VISIBLE);
                            vit_music_play_bar_mqa_logo.setImageResource(resId);
                        }
                        return "";
                    }
                    return result;
                }
            } catch (Exception ex) {
                return null;
            } finally {
                if (resId == 0) {
                    vit_music_play_bar_mqa_logo.setVisibility(View.GONE);
                } else {
                    vit_music_play_bar_mqa_logo.setVisibility(View.VISIBLE);
                    vit_music_play_bar_mqa_logo.setImageResource(resId);
                }
            }
            // Reached when there is no status and the track is not Sony; the finally has already
            // hidden the logo, since resId is still 0.
            return "";
        }
    }

    /**
     * Only the two listed stream MIME types get a codec name; any other leaves the format empty. A
     * null station, MIME type or status throws, and the catch turns that into null.
     */
    public static String trackMessageRadio(Context context, InfoRadioStation station, MPDCurrentStatus status) {
        try {
            String format = "";
            if (station.mt.equals("audio/aacp")) {
                format = "AAC";
            } else if (station.mt.equals("audio/mpeg")) {
                format = "MP3";
            }
            int bitrate = status.getBitrate();
            String bitrateStr = bitrate == 0 ? "" : bitrate + "Kbps";

            String samplingFrequency = status.getSamplerateStr();
            String bit = status.getBitDepth();
            String channel = FormatHelper.trackChannel(context, status.getChannelCount());

            String result = FormatHelper.trackMessageAdd(format, bitrateStr);
            result = FormatHelper.trackMessageAdd(result, samplingFrequency);
            result = FormatHelper.trackMessageAdd(result, bit);
            result = FormatHelper.trackMessageAdd(result, channel);
            // When no bitrate, rate, bit depth or channel text was added, an empty string is
            // returned instead of a bare codec name.
            if (TextUtils.equals(format, result)) {
                return "";
            }
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Empty parts are skipped and non-empty ones are joined with " | ". For example, ("FLAC", "")
     * gives "FLAC", ("", "44.1KHz") gives "44.1KHz", and ("FLAC", "44.1KHz") gives "FLAC |
     * 44.1KHz".
     */
    private static String trackMessageAdd(String dest, String add) {
        if (TextUtils.isEmpty(add)) return dest;
        if (TextUtils.isEmpty(dest)) return add;
        dest += " | " + add;
        return dest;
    }
}
