/*
 * Base fragment holding the inflated root view, the host FragmentCallback and breadcrumb state for
 * a chain of browsing screens. toFragment turns the current path and crumb list into the crumb
 * list and display path of the next fragment, passes them through setPathList and asks the host to
 * show it under a back-stack key. showPathTitle shows that display path and opens a popup listing
 * the crumbs; choosing one either pops the back stack to a saved entry or clears the stack and
 * reopens a directory. Subclasses must assign inflate before findViewById or the path helpers are
 * used.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.vit.adapter.file.AdapterFilesPath2;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

/**
 *******************************************************************************************************************
 * 显示Tracks列表的碎片的父类.
 *******************************************************************************************************************
 */
public class VitBaseFragment extends DialogFragment {

    /**
     * Prefix of back-stack names for directory screens; the trailing space belongs to the name and
     * is stripped again with the prefix when a path is rebuilt from such a name.
     */
    public static final String BACK_STACK_FILES_FRAGMENT    = "VitFilesFragment ";

    protected Context context;

    protected View inflate;

    protected FragmentCallback fragmentCallback = null;

    protected Dialog pathPopup;

    /**
     * Slash-separated path of this screen; mPathShow holds matching display names segment by
     * segment, and when it is empty the path segments are shown as they are.
     */
    protected String mPath = "";
    protected String mPathShow = "";
    /**
     * When set, it replaces the title text as the parent part of the next screen's display path.
     */
    protected String mPathShowOriginal;
    protected TextView mPathText;
    /**
     * Crumbs inherited from earlier screens, filled by setPathList and listed in the path popup.
     */
    protected final ArrayList<FragmentBackStack> mPathList = new ArrayList<>();

    //====================================================================
    //   Fragment Life Cycle
    //====================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Convenience method to find views by ID.
     *
     * @param id View ID to get
     * @param <T> View type
     * @return Generic view specified by ID
     */
    public final <T extends View> T findViewById(int id) {
        // Valid only after a subclass has assigned inflate.
        return inflate.findViewById(id);
    }

    protected void setPathList(List<FragmentBackStack> pathList, String path) {
        // Appends, so crumbs from more than one call accumulate; must run before showPathTitle for
        // the new path text to appear.
        mPathList.addAll(pathList);
        mPathShow = path;
    }

    protected void toFragment(VitBaseFragment frg, String name) {
        StringBuilder       builder = new StringBuilder();

        // Example: title text "Music" and name "Jazz" give "Music/Jazz"; with no title text, or no
        // title view, the result is just "Jazz".
        if (TextUtils.isEmpty(mPathShowOriginal)) {
            if(null != mPathText) {
                String path = mPathText.getText().toString();
                if (!TextUtils.isEmpty(path)) {
                    builder.append(path).append('/');
                }
            }
        } else {
            builder.append(mPathShowOriginal).append('/');
        }

        List<FragmentBackStack> backStacks  = new ArrayList<>();
        if (!TextUtils.isEmpty(mPath)) {
            String[] path   = mPath.split("/");
            String[] show   = TextUtils.isEmpty(mPathShow) ? mPath.split("/") : mPathShow.split("/");
            // Taking the smaller count pairs each path segment with its display name without
            // reading past the shorter array; with mPath "a/b" and no display path this adds old
            // crumbs (a, a) and (b, b).
            int      j      = Math.min(path.length, show.length);
            for (int i = 0; i < j; ++i) {
                backStacks.add(new FragmentBackStack(show[i], path[i], true));
            }
        }

        backStacks.addAll(mPathList);

        String key  = frg.getBackStackKey();
        int    size = backStacks.size();
        // With two or more crumbs the new key is prefixed by the last crumb's key: last key "b"
        // and base key "VitFilesPathFragment" give "b/VitFilesPathFragment"; a lone crumb is never
        // used as prefix.
        if (size > 1) {
            key = backStacks.get(size - 1).getKey() + "/" + key;
        }

        // The new screen's own crumb carries the same key the host receives; the popup later pops
        // the back stack by this key for crumbs not marked old.
        backStacks.add(new FragmentBackStack(name, key));

        frg.setPathList(backStacks, builder.append(name).toString());
        fragmentCallback.toFragment(frg, key);
    }

    protected void showPathTitle() {
        View pathLayout = findViewById(R.id.vit_files_title_layout);
        // Layouts without a title bar or path text skip this; mPathText then stays null, which
        // toFragment checks for.
        if (null == pathLayout) {
            return;
        }

        pathLayout.setOnClickListener(v -> showPathPopup());

        mPathText  = findViewById(R.id.vit_files_title_path);
        if (null == mPathText) {
            return;
        }

        mPathText.setText(mPathShow);
    }

    private void showPathPopup() {
        // Built on the first tap and reused on later ones.
        if (null == pathPopup) {
            View           Layout      = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
            ((ImageView)Layout.findViewById(R.id.vit_files_path_main)).setImageResource(R.mipmap.vit_files_home);
            int            scrWidth    = ToolSize.getScreenWidth();
            int            viewHeight  = inflate.getHeight();

            pathPopup = new VolumeDialog(context);
            pathPopup.show();

            Window popWindow = pathPopup.getWindow();
            popWindow.setGravity(Gravity.TOP);
            int[]               location = new int[2];
            inflate.getLocationOnScreen(location);
            WindowManager.LayoutParams lp = popWindow.getAttributes();
            lp.width  = scrWidth;
            lp.height = viewHeight;
            // The root view's on-screen top minus the status bar height, so with TOP gravity the
            // popup, sized to the screen width and the root's height, sits over this fragment.
            lp.y = location[1] - ToolSize.getStatusHeight();
            popWindow.setAttributes(lp);

            popWindow.setContentView(Layout);
            popWindow.setBackgroundDrawableResource(R.drawable.vitTran);

            Layout.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            Layout.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                FragmentActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Home pops every entry on the activity's back stack.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            });

            AdapterFilesPath2 adapter = new AdapterFilesPath2(mPathList, (pos, pathStack) -> {
                pathPopup.dismiss();

                String  key         = pathStack.getKey();
                // Crumbs not marked old pop the parent manager's stack back to the entry named by
                // their key, keeping that entry.
                if (!pathStack.isOld()) {
                    getParentFragmentManager().popBackStack(key, 0);
                } else {
                    FragmentActivity activity = getActivity();
                    if (null == activity) {
                        return;
                    }

                    StringBuilder builder = new StringBuilder();
                    // Old crumbs rebuild a back-stack name from the keys of crumbs 0 to pos + 1:
                    // for pos 0 and keys "a" and "b" it is the prefix followed by "a/b".
                    for (int i = 0; i < pos + 2; ++i) {
                        if (0 == i) {
                            builder.append(BACK_STACK_FILES_FRAGMENT);
                        } else {
                            builder.append('/');
                        }

                        builder.append(mPathList.get(i).getKey());
                    }

                    String              str         = builder.toString();
                    FragmentManager     manager     = activity.getSupportFragmentManager();
                    int                 listSize    = manager.getBackStackEntryCount();
                    for (int i = 0; i < listSize; ++i) {
                        FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);
                        // If an entry with that name exists, pop back to it and stop.
                        if (TextUtils.equals(entry.getName(), str)) {
                            manager.popBackStack(str, 0);
                            return;
                        }
                    }

                    // Otherwise clear the stack and open the directory whose path is that name
                    // without the prefix.
                    manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    MPDDirectory dir = new MPDDirectory(str.substring(BACK_STACK_FILES_FRAGMENT.length()));
                    fragmentCallback.openPath(dir);
                }

            });
            RecyclerView recyclerView = Layout.findViewById(R.id.vit_files_path_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        } else {
            pathPopup.show();
        }
    }

    protected String getBackStackKey() {
        // Default last segment of the key toFragment builds for a new screen; subclasses may
        // return their own.
        return "VitFilesPathFragment";
    }
}
