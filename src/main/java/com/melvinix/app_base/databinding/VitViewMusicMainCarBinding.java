/*
 * Binds the views of one inflated layout resource to typed, final fields so callers reach them
 * without repeated ID lookups. inflate builds the view tree from R.layout.vit_view_music_main_car
 * and passes it to bind. bind looks up each required child by ID, stops at the first one that is
 * absent, and only when all are found hands them to the private constructor in one call. The root
 * must be a LinearLayout and doubles as the vitMusicLayoutMain field. A returned binding therefore
 * has every field set, and because the fields hold the views of the live tree, changes made
 * through them show on screen.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. An instance keeps
 * references to every bound view, so the whole tree stays reachable for as long as the binding is
 * referenced.
 */
public final class VitViewMusicMainCarBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind stores the same LinearLayout here and in
   * vitMusicLayoutMain, so both names reach one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two SeekBar fields; the other is vitMusicVolumeProgress. Code that reads or sets
   * progress must pick the right one, because both share a type and the compiler cannot tell them
   * apart.
   */
  @NonNull
  public final SeekBar nowPlayingSeekBar;

  @NonNull
  public final FrameLayout vitMainLocalMusic;

  /**
   * The only RelativeLayout in the binding. bind assigns the looked-up view to this type, so a
   * view of another class under that ID fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout vitMainStreamMusic;

  @NonNull
  public final TextView vitMusicAlbum;

  @NonNull
  public final TextView vitMusicArtist;

  @NonNull
  public final TextView vitMusicArtistRadio;

  @NonNull
  public final ImageView vitMusicCollapse;

  @NonNull
  public final FrameLayout vitMusicCollapseLayout;

  @NonNull
  public final ImageView vitMusicCover;

  @NonNull
  public final ImageView vitMusicCoverBorder;

  @NonNull
  public final ImageView vitMusicCoverIcon;

  @NonNull
  public final ImageView vitMusicCoverIconSony;

  @NonNull
  public final FrameLayout vitMusicCoverLayout;

  /**
   * Declared as plain View, the only field not narrowed to a widget class. Any view type under its
   * ID is accepted, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View vitMusicCoverLayoutSize;

  @NonNull
  public final TextView vitMusicDuration;

  @NonNull
  public final ImageView vitMusicFavorite;

  @NonNull
  public final ImageView vitMusicFavoriteRadio;

  @NonNull
  public final ImageView vitMusicInfo;

  @NonNull
  public final LinearLayout vitMusicLayoutBtn;

  @NonNull
  public final LinearLayout vitMusicLayoutList;

  /**
   * Not looked up by ID: bind casts the root to LinearLayout and stores it here. This is the same
   * object getRoot returns, so changing its visibility or layout params affects the whole tree.
   */
  @NonNull
  public final LinearLayout vitMusicLayoutMain;

  @NonNull
  public final FrameLayout vitMusicLayoutTime;

  @NonNull
  public final FrameLayout vitMusicLayoutTunein;

  @NonNull
  public final LinearLayout vitMusicLocalMainControllerLl;

  @NonNull
  public final ImageView vitMusicLogoTunein;

  @NonNull
  public final ImageView vitMusicLyric;

  @NonNull
  public final TextView vitMusicMessage;

  @NonNull
  public final ImageView vitMusicMessageQq;

  @NonNull
  public final ImageView vitMusicMessageSony;

  @NonNull
  public final ImageView vitMusicMqa;

  @NonNull
  public final TextView vitMusicMqaAmazonUpsample;

  @NonNull
  public final LinearLayout vitMusicMqaLayout;

  @NonNull
  public final ImageView vitMusicMqaVip;

  @NonNull
  public final ImageView vitMusicNext;

  @NonNull
  public final ImageView vitMusicPlay;

  @NonNull
  public final TextView vitMusicPlayTry;

  @NonNull
  public final ImageView vitMusicPlayTunein;

  @NonNull
  public final ImageView vitMusicPrevious;

  @NonNull
  public final ImageView vitMusicQueue;

  @NonNull
  public final ImageView vitMusicQueueRadio;

  @NonNull
  public final ImageView vitMusicQueueRadioVip;

  @NonNull
  public final ImageView vitMusicRandom;

  @NonNull
  public final TextView vitMusicRemaining;

  @NonNull
  public final ImageView vitMusicRepeat;

  @NonNull
  public final ImageView vitMusicSkipRadio;

  @NonNull
  public final LinearLayout vitMusicStreamVolume;

  @NonNull
  public final ImageView vitMusicStreamVolumeImage;

  @NonNull
  public final TextView vitMusicStreamVolumeType;

  @NonNull
  public final ImageView vitMusicThumbsDown;

  @NonNull
  public final ImageView vitMusicThumbsUp;

  @NonNull
  public final TextView vitMusicTime;

  @NonNull
  public final TextView vitMusicTrack;

  @NonNull
  public final ImageView vitMusicVolumeDown;

  @NonNull
  public final LinearLayout vitMusicVolumeLayout;

  @NonNull
  public final SeekBar vitMusicVolumeProgress;

  @NonNull
  public final ImageView vitMusicVolumeSwitchImage;

  @NonNull
  public final LinearLayout vitMusicVolumeSwitchLayout;

  @NonNull
  public final TextView vitMusicVolumeSwitchText;

  @NonNull
  public final ImageView vitMusicVolumeTunein;

  @NonNull
  public final LinearLayout vitMusicVolumeTuneinLayout;

  @NonNull
  public final TextView vitMusicVolumeTypeTunein;

  @NonNull
  public final ImageView vitMusicVolumeUp;

  @NonNull
  public final ImageView vitStreamMainLogo;

  @NonNull
  public final TextView vitStreamMainLogoStatus;

  private VitViewMusicMainCarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar nowPlayingSeekBar,
      @NonNull FrameLayout vitMainLocalMusic, @NonNull RelativeLayout vitMainStreamMusic,
      @NonNull TextView vitMusicAlbum, @NonNull TextView vitMusicArtist,
      @NonNull TextView vitMusicArtistRadio, @NonNull ImageView vitMusicCollapse,
      @NonNull FrameLayout vitMusicCollapseLayout, @NonNull ImageView vitMusicCover,
      @NonNull ImageView vitMusicCoverBorder, @NonNull ImageView vitMusicCoverIcon,
      @NonNull ImageView vitMusicCoverIconSony, @NonNull FrameLayout vitMusicCoverLayout,
      @NonNull View vitMusicCoverLayoutSize, @NonNull TextView vitMusicDuration,
      @NonNull ImageView vitMusicFavorite, @NonNull ImageView vitMusicFavoriteRadio,
      @NonNull ImageView vitMusicInfo, @NonNull LinearLayout vitMusicLayoutBtn,
      @NonNull LinearLayout vitMusicLayoutList, @NonNull LinearLayout vitMusicLayoutMain,
      @NonNull FrameLayout vitMusicLayoutTime, @NonNull FrameLayout vitMusicLayoutTunein,
      @NonNull LinearLayout vitMusicLocalMainControllerLl, @NonNull ImageView vitMusicLogoTunein,
      @NonNull ImageView vitMusicLyric, @NonNull TextView vitMusicMessage,
      @NonNull ImageView vitMusicMessageQq, @NonNull ImageView vitMusicMessageSony,
      @NonNull ImageView vitMusicMqa, @NonNull TextView vitMusicMqaAmazonUpsample,
      @NonNull LinearLayout vitMusicMqaLayout, @NonNull ImageView vitMusicMqaVip,
      @NonNull ImageView vitMusicNext, @NonNull ImageView vitMusicPlay,
      @NonNull TextView vitMusicPlayTry, @NonNull ImageView vitMusicPlayTunein,
      @NonNull ImageView vitMusicPrevious, @NonNull ImageView vitMusicQueue,
      @NonNull ImageView vitMusicQueueRadio, @NonNull ImageView vitMusicQueueRadioVip,
      @NonNull ImageView vitMusicRandom, @NonNull TextView vitMusicRemaining,
      @NonNull ImageView vitMusicRepeat, @NonNull ImageView vitMusicSkipRadio,
      @NonNull LinearLayout vitMusicStreamVolume, @NonNull ImageView vitMusicStreamVolumeImage,
      @NonNull TextView vitMusicStreamVolumeType, @NonNull ImageView vitMusicThumbsDown,
      @NonNull ImageView vitMusicThumbsUp, @NonNull TextView vitMusicTime,
      @NonNull TextView vitMusicTrack, @NonNull ImageView vitMusicVolumeDown,
      @NonNull LinearLayout vitMusicVolumeLayout, @NonNull SeekBar vitMusicVolumeProgress,
      @NonNull ImageView vitMusicVolumeSwitchImage, @NonNull LinearLayout vitMusicVolumeSwitchLayout,
      @NonNull TextView vitMusicVolumeSwitchText, @NonNull ImageView vitMusicVolumeTunein,
      @NonNull LinearLayout vitMusicVolumeTuneinLayout, @NonNull TextView vitMusicVolumeTypeTunein,
      @NonNull ImageView vitMusicVolumeUp, @NonNull ImageView vitStreamMainLogo,
      @NonNull TextView vitStreamMainLogoStatus) {
    // No null checks here; the non-null guarantee comes entirely from bind breaking out before
    // construction whenever a view is missing.
    this.rootView = rootView;
    this.nowPlayingSeekBar = nowPlayingSeekBar;
    this.vitMainLocalMusic = vitMainLocalMusic;
    this.vitMainStreamMusic = vitMainStreamMusic;
    this.vitMusicAlbum = vitMusicAlbum;
    this.vitMusicArtist = vitMusicArtist;
    this.vitMusicArtistRadio = vitMusicArtistRadio;
    this.vitMusicCollapse = vitMusicCollapse;
    this.vitMusicCollapseLayout = vitMusicCollapseLayout;
    this.vitMusicCover = vitMusicCover;
    this.vitMusicCoverBorder = vitMusicCoverBorder;
    this.vitMusicCoverIcon = vitMusicCoverIcon;
    this.vitMusicCoverIconSony = vitMusicCoverIconSony;
    this.vitMusicCoverLayout = vitMusicCoverLayout;
    this.vitMusicCoverLayoutSize = vitMusicCoverLayoutSize;
    this.vitMusicDuration = vitMusicDuration;
    this.vitMusicFavorite = vitMusicFavorite;
    this.vitMusicFavoriteRadio = vitMusicFavoriteRadio;
    this.vitMusicInfo = vitMusicInfo;
    this.vitMusicLayoutBtn = vitMusicLayoutBtn;
    this.vitMusicLayoutList = vitMusicLayoutList;
    this.vitMusicLayoutMain = vitMusicLayoutMain;
    this.vitMusicLayoutTime = vitMusicLayoutTime;
    this.vitMusicLayoutTunein = vitMusicLayoutTunein;
    this.vitMusicLocalMainControllerLl = vitMusicLocalMainControllerLl;
    this.vitMusicLogoTunein = vitMusicLogoTunein;
    this.vitMusicLyric = vitMusicLyric;
    this.vitMusicMessage = vitMusicMessage;
    this.vitMusicMessageQq = vitMusicMessageQq;
    this.vitMusicMessageSony = vitMusicMessageSony;
    this.vitMusicMqa = vitMusicMqa;
    this.vitMusicMqaAmazonUpsample = vitMusicMqaAmazonUpsample;
    this.vitMusicMqaLayout = vitMusicMqaLayout;
    this.vitMusicMqaVip = vitMusicMqaVip;
    this.vitMusicNext = vitMusicNext;
    this.vitMusicPlay = vitMusicPlay;
    this.vitMusicPlayTry = vitMusicPlayTry;
    this.vitMusicPlayTunein = vitMusicPlayTunein;
    this.vitMusicPrevious = vitMusicPrevious;
    this.vitMusicQueue = vitMusicQueue;
    this.vitMusicQueueRadio = vitMusicQueueRadio;
    this.vitMusicQueueRadioVip = vitMusicQueueRadioVip;
    this.vitMusicRandom = vitMusicRandom;
    this.vitMusicRemaining = vitMusicRemaining;
    this.vitMusicRepeat = vitMusicRepeat;
    this.vitMusicSkipRadio = vitMusicSkipRadio;
    this.vitMusicStreamVolume = vitMusicStreamVolume;
    this.vitMusicStreamVolumeImage = vitMusicStreamVolumeImage;
    this.vitMusicStreamVolumeType = vitMusicStreamVolumeType;
    this.vitMusicThumbsDown = vitMusicThumbsDown;
    this.vitMusicThumbsUp = vitMusicThumbsUp;
    this.vitMusicTime = vitMusicTime;
    this.vitMusicTrack = vitMusicTrack;
    this.vitMusicVolumeDown = vitMusicVolumeDown;
    this.vitMusicVolumeLayout = vitMusicVolumeLayout;
    this.vitMusicVolumeProgress = vitMusicVolumeProgress;
    this.vitMusicVolumeSwitchImage = vitMusicVolumeSwitchImage;
    this.vitMusicVolumeSwitchLayout = vitMusicVolumeSwitchLayout;
    this.vitMusicVolumeSwitchText = vitMusicVolumeSwitchText;
    this.vitMusicVolumeTunein = vitMusicVolumeTunein;
    this.vitMusicVolumeTuneinLayout = vitMusicVolumeTuneinLayout;
    this.vitMusicVolumeTypeTunein = vitMusicVolumeTypeTunein;
    this.vitMusicVolumeUp = vitMusicVolumeUp;
    this.vitStreamMainLogo = vitStreamMainLogo;
    this.vitStreamMainLogoStatus = vitStreamMainLogoStatus;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use layout
   * methods without a cast. The object returned is the one also exposed as vitMusicLayoutMain.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent the inflated root
   * gets no LayoutParams from its XML layout attributes, so the caller must supply them when
   * adding the root to a container.
   */
  @NonNull
  public static VitViewMusicMainCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it. With attachToParent false the parent may be null.
   */
  @NonNull
  public static VitViewMusicMainCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when the caller asked to attach. LayoutInflater.inflate
    // with a non-null parent and false uses the parent only to build the root's LayoutParams and
    // returns the inflated root itself, which bind needs. Passing true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.vit_view_music_main_car, parent, false);
    if (attachToParent) {
      // Attachment happens here, after inflation, so the view that gets bound is still the
      // layout's own root.
      parent.addView(root);
    }
    // A missing child ID surfaces here as the exception thrown from bind. When attachToParent is
    // true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, whether from inflate or obtained another
   * way. rootView must be a LinearLayout because of the casts at the root assignment and at the
   * constructor call; otherwise ClassCastException is thrown and no binding is returned.
   */
  @NonNull
  public static VitViewMusicMainCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block stands in for per-view error handling. Each failed lookup breaks out of it
    // and the success path returns from inside it, so code after the block runs only on failure.
    // id is declared outside the block so the failing ID is still readable there.
    missingId: {
      // id is overwritten before every lookup, so at a break it holds the ID of the view that was
      // not found, not of the last one that was.
      id = R.id.now_playing_seekBar;
      // findChildViewById takes its return type from the assignment. A view of a different class
      // under this ID therefore ends in ClassCastException here rather than in the null branch.
      SeekBar nowPlayingSeekBar = ViewBindings.findChildViewById(rootView, id);
      // The whole bind stops at the first gap in this order, and views later in the sequence are
      // not checked. The message names only one ID even if several are absent.
      if (nowPlayingSeekBar == null) {
        break missingId;
      }

      // Every lookup below follows the same three steps: set id, search under rootView, break on
      // null. A new view added to the layout needs all three, plus a field and a constructor
      // parameter, to be bound.
      id = R.id.vit_main_local_music;
      FrameLayout vitMainLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (vitMainLocalMusic == null) {
        break missingId;
      }

      id = R.id.vit_main_stream_music;
      RelativeLayout vitMainStreamMusic = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStreamMusic == null) {
        break missingId;
      }

      id = R.id.vit_music_album;
      TextView vitMusicAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicAlbum == null) {
        break missingId;
      }

      id = R.id.vit_music_artist;
      TextView vitMusicArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicArtist == null) {
        break missingId;
      }

      id = R.id.vit_music_artist_radio;
      TextView vitMusicArtistRadio = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicArtistRadio == null) {
        break missingId;
      }

      id = R.id.vit_music_collapse;
      ImageView vitMusicCollapse = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCollapse == null) {
        break missingId;
      }

      id = R.id.vit_music_collapse_layout;
      FrameLayout vitMusicCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCollapseLayout == null) {
        break missingId;
      }

      id = R.id.vit_music_cover;
      ImageView vitMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCover == null) {
        break missingId;
      }

      id = R.id.vit_music_cover_border;
      ImageView vitMusicCoverBorder = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCoverBorder == null) {
        break missingId;
      }

      id = R.id.vit_music_cover_icon;
      ImageView vitMusicCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCoverIcon == null) {
        break missingId;
      }

      id = R.id.vit_music_cover_icon_sony;
      ImageView vitMusicCoverIconSony = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCoverIconSony == null) {
        break missingId;
      }

      id = R.id.vit_music_cover_layout;
      FrameLayout vitMusicCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCoverLayout == null) {
        break missingId;
      }

      // Because the target type is View, this lookup cannot fail with a class mismatch; only a
      // missing ID breaks out.
      id = R.id.vit_music_cover_layout_size;
      View vitMusicCoverLayoutSize = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicCoverLayoutSize == null) {
        break missingId;
      }

      id = R.id.vit_music_duration;
      TextView vitMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicDuration == null) {
        break missingId;
      }

      id = R.id.vit_music_favorite;
      ImageView vitMusicFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicFavorite == null) {
        break missingId;
      }

      id = R.id.vit_music_favorite_radio;
      ImageView vitMusicFavoriteRadio = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicFavoriteRadio == null) {
        break missingId;
      }

      id = R.id.vit_music_info;
      ImageView vitMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicInfo == null) {
        break missingId;
      }

      id = R.id.vit_music_layout_btn;
      LinearLayout vitMusicLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLayoutBtn == null) {
        break missingId;
      }

      id = R.id.vit_music_layout_list;
      LinearLayout vitMusicLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLayoutList == null) {
        break missingId;
      }

      // The main layout view is the root itself, so it is cast rather than looked up and needs no
      // null check. With a non-LinearLayout root this line throws ClassCastException, but only if
      // all earlier lookups have succeeded; otherwise the missing-view exception comes first.
      LinearLayout vitMusicLayoutMain = (LinearLayout) rootView;

      // Lookups resume in field order after the root step. The root cast did not change id, but
      // the next break always follows a fresh assignment, so the error message stays correct.
      id = R.id.vit_music_layout_time;
      FrameLayout vitMusicLayoutTime = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLayoutTime == null) {
        break missingId;
      }

      id = R.id.vit_music_layout_tunein;
      FrameLayout vitMusicLayoutTunein = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLayoutTunein == null) {
        break missingId;
      }

      id = R.id.vit_music_local_main_controller_ll;
      LinearLayout vitMusicLocalMainControllerLl = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLocalMainControllerLl == null) {
        break missingId;
      }

      id = R.id.vit_music_logo_tunein;
      ImageView vitMusicLogoTunein = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLogoTunein == null) {
        break missingId;
      }

      id = R.id.vit_music_lyric;
      ImageView vitMusicLyric = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicLyric == null) {
        break missingId;
      }

      id = R.id.vit_music_message;
      TextView vitMusicMessage = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMessage == null) {
        break missingId;
      }

      id = R.id.vit_music_message_qq;
      ImageView vitMusicMessageQq = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMessageQq == null) {
        break missingId;
      }

      id = R.id.vit_music_message_sony;
      ImageView vitMusicMessageSony = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMessageSony == null) {
        break missingId;
      }

      id = R.id.vit_music_mqa;
      ImageView vitMusicMqa = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMqa == null) {
        break missingId;
      }

      id = R.id.vit_music_mqa_amazon_upsample;
      TextView vitMusicMqaAmazonUpsample = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMqaAmazonUpsample == null) {
        break missingId;
      }

      id = R.id.vit_music_mqa_layout;
      LinearLayout vitMusicMqaLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMqaLayout == null) {
        break missingId;
      }

      id = R.id.vit_music_mqa_vip;
      ImageView vitMusicMqaVip = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicMqaVip == null) {
        break missingId;
      }

      id = R.id.vit_music_next;
      ImageView vitMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicNext == null) {
        break missingId;
      }

      id = R.id.vit_music_play;
      ImageView vitMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicPlay == null) {
        break missingId;
      }

      id = R.id.vit_music_play_try;
      TextView vitMusicPlayTry = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicPlayTry == null) {
        break missingId;
      }

      id = R.id.vit_music_play_tunein;
      ImageView vitMusicPlayTunein = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicPlayTunein == null) {
        break missingId;
      }

      id = R.id.vit_music_previous;
      ImageView vitMusicPrevious = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicPrevious == null) {
        break missingId;
      }

      id = R.id.vit_music_queue;
      ImageView vitMusicQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicQueue == null) {
        break missingId;
      }

      id = R.id.vit_music_queue_radio;
      ImageView vitMusicQueueRadio = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicQueueRadio == null) {
        break missingId;
      }

      id = R.id.vit_music_queue_radio_vip;
      ImageView vitMusicQueueRadioVip = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicQueueRadioVip == null) {
        break missingId;
      }

      id = R.id.vit_music_random;
      ImageView vitMusicRandom = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicRandom == null) {
        break missingId;
      }

      id = R.id.vit_music_remaining;
      TextView vitMusicRemaining = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicRemaining == null) {
        break missingId;
      }

      id = R.id.vit_music_repeat;
      ImageView vitMusicRepeat = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicRepeat == null) {
        break missingId;
      }

      id = R.id.vit_music_skip_radio;
      ImageView vitMusicSkipRadio = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicSkipRadio == null) {
        break missingId;
      }

      id = R.id.vit_music_stream_volume;
      LinearLayout vitMusicStreamVolume = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicStreamVolume == null) {
        break missingId;
      }

      id = R.id.vit_music_stream_volume_image;
      ImageView vitMusicStreamVolumeImage = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicStreamVolumeImage == null) {
        break missingId;
      }

      id = R.id.vit_music_stream_volume_type;
      TextView vitMusicStreamVolumeType = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicStreamVolumeType == null) {
        break missingId;
      }

      id = R.id.vit_music_thumbs_down;
      ImageView vitMusicThumbsDown = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicThumbsDown == null) {
        break missingId;
      }

      id = R.id.vit_music_thumbs_up;
      ImageView vitMusicThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicThumbsUp == null) {
        break missingId;
      }

      id = R.id.vit_music_time;
      TextView vitMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicTime == null) {
        break missingId;
      }

      id = R.id.vit_music_track;
      TextView vitMusicTrack = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicTrack == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_down;
      ImageView vitMusicVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeDown == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_layout;
      LinearLayout vitMusicVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeLayout == null) {
        break missingId;
      }

      // The second SeekBar lookup. If the layout holds a ProgressBar here that is not a SeekBar,
      // the ID is found but this assignment fails with ClassCastException.
      id = R.id.vit_music_volume_progress;
      SeekBar vitMusicVolumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeProgress == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_switch_image;
      ImageView vitMusicVolumeSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeSwitchImage == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_switch_layout;
      LinearLayout vitMusicVolumeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_switch_text;
      TextView vitMusicVolumeSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeSwitchText == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_tunein;
      ImageView vitMusicVolumeTunein = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeTunein == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_tunein_layout;
      LinearLayout vitMusicVolumeTuneinLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeTuneinLayout == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_type_tunein;
      TextView vitMusicVolumeTypeTunein = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeTypeTunein == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_up;
      ImageView vitMusicVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeUp == null) {
        break missingId;
      }

      id = R.id.vit_stream_main_logo;
      ImageView vitStreamMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (vitStreamMainLogo == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required ID resolved, so the
      // constructor receives no nulls.
      id = R.id.vit_stream_main_logo_status;
      TextView vitStreamMainLogoStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitStreamMainLogoStatus == null) {
        break missingId;
      }

      // Passes the root twice, once cast for the root field and once as vitMusicLayoutMain, so
      // both fields reference the same object. The argument order must follow the constructor's
      // parameter order exactly.
      return new VitViewMusicMainCarBinding((LinearLayout) rootView, nowPlayingSeekBar,
          vitMainLocalMusic, vitMainStreamMusic, vitMusicAlbum, vitMusicArtist,
          vitMusicArtistRadio, vitMusicCollapse, vitMusicCollapseLayout, vitMusicCover,
          vitMusicCoverBorder, vitMusicCoverIcon, vitMusicCoverIconSony, vitMusicCoverLayout,
          vitMusicCoverLayoutSize, vitMusicDuration, vitMusicFavorite, vitMusicFavoriteRadio,
          vitMusicInfo, vitMusicLayoutBtn, vitMusicLayoutList, vitMusicLayoutMain,
          vitMusicLayoutTime, vitMusicLayoutTunein, vitMusicLocalMainControllerLl,
          vitMusicLogoTunein, vitMusicLyric, vitMusicMessage, vitMusicMessageQq,
          vitMusicMessageSony, vitMusicMqa, vitMusicMqaAmazonUpsample, vitMusicMqaLayout,
          vitMusicMqaVip, vitMusicNext, vitMusicPlay, vitMusicPlayTry, vitMusicPlayTunein,
          vitMusicPrevious, vitMusicQueue, vitMusicQueueRadio, vitMusicQueueRadioVip,
          vitMusicRandom, vitMusicRemaining, vitMusicRepeat, vitMusicSkipRadio,
          vitMusicStreamVolume, vitMusicStreamVolumeImage, vitMusicStreamVolumeType,
          vitMusicThumbsDown, vitMusicThumbsUp, vitMusicTime, vitMusicTrack, vitMusicVolumeDown,
          vitMusicVolumeLayout, vitMusicVolumeProgress, vitMusicVolumeSwitchImage,
          vitMusicVolumeSwitchLayout, vitMusicVolumeSwitchText, vitMusicVolumeTunein,
          vitMusicVolumeTuneinLayout, vitMusicVolumeTypeTunein, vitMusicVolumeUp, vitStreamMainLogo,
          vitStreamMainLogoStatus);
    }
    // Reached only through a break, with id naming the first missing view. getResourceName turns
    // the integer into its package:type/entry name, so the message identifies the view by the name
    // used in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null returned, so callers get either a fully populated
    // binding or an exception. Nothing here catches it; through inflate it propagates to inflate's
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
