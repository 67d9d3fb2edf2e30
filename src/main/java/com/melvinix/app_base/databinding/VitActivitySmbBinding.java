/*
 * Holds typed references to the views of the vit_activity_smb layout, so an activity can reach
 * each widget without doing its own lookups. Callers either inflate the layout through one of the
 * two inflate overloads or hand an already inflated tree to bind. Both paths end in bind, which
 * finds every view by ID under the root and passes them all to the private constructor. Each
 * reference is final and set once, so a binding belongs to exactly one view tree. Only
 * vitSmbScan2ClearLayout may be absent; any other missing view makes bind throw rather than return
 * a partial binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * concrete layout type.
 */
public final class VitActivitySmbBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it is given to LinearLayout, so a tree
   * whose root is any other type fails there with ClassCastException before any ID is checked.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind passes its cast of rootView for both constructor arguments,
   * so anything done through main also affects what getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so it can be handed
   * directly to AppCompatActivity.setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vitProgress;

  @NonNull
  public final FrameLayout vitProgressImage;

  @NonNull
  public final TextView vitProgressStatus;

  @NonNull
  public final TextView vitSmbScan1Connect;

  @NonNull
  public final LinearLayout vitSmbScan1Input;

  @NonNull
  public final EditText vitSmbScan1InputIp;

  @NonNull
  public final TextView vitSmbScan1InputLink;

  @NonNull
  public final EditText vitSmbScan1InputShare;

  @NonNull
  public final NestedScrollView vitSmbScan1Layout;

  @NonNull
  public final RadioGroup vitSmbScan1Login;

  @NonNull
  public final RadioButton vitSmbScan1LoginGuest;

  @NonNull
  public final LinearLayout vitSmbScan1LoginLayout;

  @NonNull
  public final RadioButton vitSmbScan1LoginUser;

  @NonNull
  public final EditText vitSmbScan1Password;

  @NonNull
  public final LinearLayout vitSmbScan1Pick;

  @NonNull
  public final TextView vitSmbScan1PickIpText;

  @NonNull
  public final ImageView vitSmbScan1PickShareBack;

  @NonNull
  public final TextView vitSmbScan1PickShareText;

  @NonNull
  public final TextView vitSmbScan1Status;

  @NonNull
  public final EditText vitSmbScan1Username;

  @NonNull
  public final TextView vitSmbScan2Apply;

  @NonNull
  public final RecyclerView vitSmbScan2Chosen;

  @NonNull
  public final TextView vitSmbScan2ClearAll;

  /**
   * The only reference that can be null. bind looks it up without a missing check, so when the
   * inflated tree lacks this ID the binding is still built, and callers must test for null before
   * each use.
   */
  @Nullable
  public final LinearLayout vitSmbScan2ClearLayout;

  @NonNull
  public final RecyclerView vitSmbScan2Dir;

  @NonNull
  public final FrameLayout vitSmbScan2DirProgress;

  @NonNull
  public final ProgressBar vitSmbScan2DirProgressImage;

  @NonNull
  public final TextView vitSmbScan2DirProgressStatus;

  @NonNull
  public final TextView vitSmbScan2Disconnect;

  @NonNull
  public final LinearLayout vitSmbScan2Info;

  @NonNull
  public final TextView vitSmbScan2Ip;

  @NonNull
  public final TextView vitSmbScan2Path;

  @NonNull
  public final ImageView vitSmbScan2PathBtn0;

  @NonNull
  public final ImageView vitSmbScan2PathBtn1;

  @NonNull
  public final TextView vitSmbScan2Share;

  @NonNull
  public final TextView vitSmbScan2Status;

  @NonNull
  public final RecyclerView vitSmbScanRecycler;

  @NonNull
  public final TextView vitSmbScanRescan;

  @NonNull
  public final NestedScrollView vitSmbScanRescanLayout;

  @NonNull
  public final SwipeRefreshLayout vitSmbScanSwipe;

  @NonNull
  public final TextView vitSmbStep;

  @NonNull
  public final ImageView vitSmbStepScan;

  /**
   * Private, so instances come only from bind, which has already checked every argument marked
   * non-null; the constructor itself only stores the references.
   */
  private VitActivitySmbBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull LinearLayout vitProgress,
      @NonNull FrameLayout vitProgressImage, @NonNull TextView vitProgressStatus,
      @NonNull TextView vitSmbScan1Connect, @NonNull LinearLayout vitSmbScan1Input,
      @NonNull EditText vitSmbScan1InputIp, @NonNull TextView vitSmbScan1InputLink,
      @NonNull EditText vitSmbScan1InputShare, @NonNull NestedScrollView vitSmbScan1Layout,
      @NonNull RadioGroup vitSmbScan1Login, @NonNull RadioButton vitSmbScan1LoginGuest,
      @NonNull LinearLayout vitSmbScan1LoginLayout, @NonNull RadioButton vitSmbScan1LoginUser,
      @NonNull EditText vitSmbScan1Password, @NonNull LinearLayout vitSmbScan1Pick,
      @NonNull TextView vitSmbScan1PickIpText, @NonNull ImageView vitSmbScan1PickShareBack,
      @NonNull TextView vitSmbScan1PickShareText, @NonNull TextView vitSmbScan1Status,
      @NonNull EditText vitSmbScan1Username, @NonNull TextView vitSmbScan2Apply,
      @NonNull RecyclerView vitSmbScan2Chosen, @NonNull TextView vitSmbScan2ClearAll,
      @Nullable LinearLayout vitSmbScan2ClearLayout, @NonNull RecyclerView vitSmbScan2Dir,
      @NonNull FrameLayout vitSmbScan2DirProgress,
      @NonNull ProgressBar vitSmbScan2DirProgressImage,
      @NonNull TextView vitSmbScan2DirProgressStatus, @NonNull TextView vitSmbScan2Disconnect,
      @NonNull LinearLayout vitSmbScan2Info, @NonNull TextView vitSmbScan2Ip,
      @NonNull TextView vitSmbScan2Path, @NonNull ImageView vitSmbScan2PathBtn0,
      @NonNull ImageView vitSmbScan2PathBtn1, @NonNull TextView vitSmbScan2Share,
      @NonNull TextView vitSmbScan2Status, @NonNull RecyclerView vitSmbScanRecycler,
      @NonNull TextView vitSmbScanRescan, @NonNull NestedScrollView vitSmbScanRescanLayout,
      @NonNull SwipeRefreshLayout vitSmbScanSwipe, @NonNull TextView vitSmbStep,
      @NonNull ImageView vitSmbStepScan) {
    this.rootView = rootView;
    this.main = main;
    this.title = title;
    this.toolbar = toolbar;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
    this.vitSmbScan1Connect = vitSmbScan1Connect;
    this.vitSmbScan1Input = vitSmbScan1Input;
    this.vitSmbScan1InputIp = vitSmbScan1InputIp;
    this.vitSmbScan1InputLink = vitSmbScan1InputLink;
    this.vitSmbScan1InputShare = vitSmbScan1InputShare;
    this.vitSmbScan1Layout = vitSmbScan1Layout;
    this.vitSmbScan1Login = vitSmbScan1Login;
    this.vitSmbScan1LoginGuest = vitSmbScan1LoginGuest;
    this.vitSmbScan1LoginLayout = vitSmbScan1LoginLayout;
    this.vitSmbScan1LoginUser = vitSmbScan1LoginUser;
    this.vitSmbScan1Password = vitSmbScan1Password;
    this.vitSmbScan1Pick = vitSmbScan1Pick;
    this.vitSmbScan1PickIpText = vitSmbScan1PickIpText;
    this.vitSmbScan1PickShareBack = vitSmbScan1PickShareBack;
    this.vitSmbScan1PickShareText = vitSmbScan1PickShareText;
    this.vitSmbScan1Status = vitSmbScan1Status;
    this.vitSmbScan1Username = vitSmbScan1Username;
    this.vitSmbScan2Apply = vitSmbScan2Apply;
    this.vitSmbScan2Chosen = vitSmbScan2Chosen;
    this.vitSmbScan2ClearAll = vitSmbScan2ClearAll;
    this.vitSmbScan2ClearLayout = vitSmbScan2ClearLayout;
    this.vitSmbScan2Dir = vitSmbScan2Dir;
    this.vitSmbScan2DirProgress = vitSmbScan2DirProgress;
    this.vitSmbScan2DirProgressImage = vitSmbScan2DirProgressImage;
    this.vitSmbScan2DirProgressStatus = vitSmbScan2DirProgressStatus;
    this.vitSmbScan2Disconnect = vitSmbScan2Disconnect;
    this.vitSmbScan2Info = vitSmbScan2Info;
    this.vitSmbScan2Ip = vitSmbScan2Ip;
    this.vitSmbScan2Path = vitSmbScan2Path;
    this.vitSmbScan2PathBtn0 = vitSmbScan2PathBtn0;
    this.vitSmbScan2PathBtn1 = vitSmbScan2PathBtn1;
    this.vitSmbScan2Share = vitSmbScan2Share;
    this.vitSmbScan2Status = vitSmbScan2Status;
    this.vitSmbScanRecycler = vitSmbScanRecycler;
    this.vitSmbScanRescan = vitSmbScanRescan;
    this.vitSmbScanRescanLayout = vitSmbScanRescanLayout;
    this.vitSmbScanSwipe = vitSmbScanSwipe;
    this.vitSmbStep = vitSmbStep;
    this.vitSmbStepScan = vitSmbStepScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the view is never attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static VitActivitySmbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivitySmbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than parent.
    // parent is still passed so the root gets layout params generated by that parent.
    View root = inflater.inflate(R.layout.vit_activity_smb, parent, false);
    // attachToParent set to true requires a non-null parent; with a null parent, addView is called
    // on null and a NullPointerException results.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the view is already in parent before bind runs, so a missing ID
    // throws while the new tree stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static VitActivitySmbBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first required one that is missing is reported by ID.
    int id;
    // Labeled block used as an early exit. Any break skips the constructor call and falls through
    // to the error path below, while reaching the end of the block returns normally, so the throw
    // runs only when a lookup failed.
    missingId: {
      LinearLayout root = (LinearLayout) rootView;

      // Each lookup searches below rootView for the ID and yields null when nothing matches. A
      // view that has the ID but a different type fails the assignment with ClassCastException
      // rather than producing null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      LinearLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_progress_image;
      FrameLayout vitProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressImage == null) {
        break missingId;
      }

      id = R.id.vit_progress_status;
      TextView vitProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressStatus == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_connect;
      TextView vitSmbScan1Connect = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Connect == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_input;
      LinearLayout vitSmbScan1Input = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Input == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_input_ip;
      EditText vitSmbScan1InputIp = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1InputIp == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_input_link;
      TextView vitSmbScan1InputLink = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1InputLink == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_input_share;
      EditText vitSmbScan1InputShare = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1InputShare == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_layout;
      NestedScrollView vitSmbScan1Layout = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Layout == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_login;
      RadioGroup vitSmbScan1Login = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Login == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_login_guest;
      RadioButton vitSmbScan1LoginGuest = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1LoginGuest == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_login_layout;
      LinearLayout vitSmbScan1LoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1LoginLayout == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_login_user;
      RadioButton vitSmbScan1LoginUser = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1LoginUser == null) {
        break missingId;
      }

      // Example: if the tree has every view up to vit_smb_scan1_login_user but lacks this one, id
      // holds R.id.vit_smb_scan1_password when the break runs, and none of the later lookups
      // happen.
      id = R.id.vit_smb_scan1_password;
      EditText vitSmbScan1Password = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Password == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_pick;
      LinearLayout vitSmbScan1Pick = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Pick == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_pick_ip_text;
      TextView vitSmbScan1PickIpText = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1PickIpText == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_pick_share_back;
      ImageView vitSmbScan1PickShareBack = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1PickShareBack == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_pick_share_text;
      TextView vitSmbScan1PickShareText = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1PickShareText == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_status;
      TextView vitSmbScan1Status = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Status == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan1_username;
      EditText vitSmbScan1Username = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan1Username == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_apply;
      TextView vitSmbScan2Apply = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Apply == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_chosen;
      RecyclerView vitSmbScan2Chosen = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Chosen == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_clear_all;
      TextView vitSmbScan2ClearAll = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2ClearAll == null) {
        break missingId;
      }

      // Looked up directly, with no assignment to id and no null check. A missing clear layout
      // therefore neither stops bind nor changes which ID an error would name.
      LinearLayout vitSmbScan2ClearLayout = ViewBindings.findChildViewById(rootView, R.id.vit_smb_scan2_clear_layout);

      // Required lookups resume here. id is reassigned before each one, so the error path never
      // sees the clear layout's ID.
      id = R.id.vit_smb_scan2_dir;
      RecyclerView vitSmbScan2Dir = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Dir == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_dir_progress;
      FrameLayout vitSmbScan2DirProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2DirProgress == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_dir_progress_image;
      ProgressBar vitSmbScan2DirProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2DirProgressImage == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_dir_progress_status;
      TextView vitSmbScan2DirProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2DirProgressStatus == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_disconnect;
      TextView vitSmbScan2Disconnect = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Disconnect == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_info;
      LinearLayout vitSmbScan2Info = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Info == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_ip;
      TextView vitSmbScan2Ip = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Ip == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_path;
      TextView vitSmbScan2Path = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Path == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_path_btn0;
      ImageView vitSmbScan2PathBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2PathBtn0 == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_path_btn1;
      ImageView vitSmbScan2PathBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2PathBtn1 == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_share;
      TextView vitSmbScan2Share = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Share == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan2_status;
      TextView vitSmbScan2Status = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScan2Status == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan_recycler;
      RecyclerView vitSmbScanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScanRecycler == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan_rescan;
      TextView vitSmbScanRescan = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScanRescan == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan_rescan_layout;
      NestedScrollView vitSmbScanRescanLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScanRescanLayout == null) {
        break missingId;
      }

      id = R.id.vit_smb_scan_swipe;
      SwipeRefreshLayout vitSmbScanSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbScanSwipe == null) {
        break missingId;
      }

      id = R.id.vit_smb_step;
      TextView vitSmbStep = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbStep == null) {
        break missingId;
      }

      // The last required lookup. Past this point every local except vitSmbScan2ClearLayout is
      // known to be non-null.
      id = R.id.vit_smb_step_scan;
      ImageView vitSmbStepScan = ViewBindings.findChildViewById(rootView, id);
      if (vitSmbStepScan == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The first two arguments are the same
      // LinearLayout, and the argument order must match the constructor's parameter list, because
      // several neighbours share a type and a swap would still compile.
      return new VitActivitySmbBinding((LinearLayout) rootView, root, title, toolbar, vitProgress,
          vitProgressImage, vitProgressStatus, vitSmbScan1Connect, vitSmbScan1Input,
          vitSmbScan1InputIp, vitSmbScan1InputLink, vitSmbScan1InputShare, vitSmbScan1Layout,
          vitSmbScan1Login, vitSmbScan1LoginGuest, vitSmbScan1LoginLayout, vitSmbScan1LoginUser,
          vitSmbScan1Password, vitSmbScan1Pick, vitSmbScan1PickIpText, vitSmbScan1PickShareBack,
          vitSmbScan1PickShareText, vitSmbScan1Status, vitSmbScan1Username, vitSmbScan2Apply,
          vitSmbScan2Chosen, vitSmbScan2ClearAll, vitSmbScan2ClearLayout, vitSmbScan2Dir,
          vitSmbScan2DirProgress, vitSmbScan2DirProgressImage, vitSmbScan2DirProgressStatus,
          vitSmbScan2Disconnect, vitSmbScan2Info, vitSmbScan2Ip, vitSmbScan2Path,
          vitSmbScan2PathBtn0, vitSmbScan2PathBtn1, vitSmbScan2Share, vitSmbScan2Status,
          vitSmbScanRecycler, vitSmbScanRescan, vitSmbScanRescanLayout, vitSmbScanSwipe, vitSmbStep,
          vitSmbStepScan);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form. For the
    // example above, the name ends in id/vit_smb_scan1_password, so the message matches the name
    // used in the layout XML rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that wraps bind or inflate
    // and wants to handle an incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
