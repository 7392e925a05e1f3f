package com.zensazo.app.android.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Steps the tab tests share: a user, the main screen, a tab's fragment, a picked image. */
class Tabs {
    /** A new user, registered and logged in. */
    static JSONObject user(String name) {
        TestBackend.start();
        JSONObject user = TestBackend.register(name);
        TestBackend.login(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    static MainActivity main() {
        TestBackend.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab i in the pager, as a finished scroll leaves it, and returns its fragment. */
    static <T extends Fragment> T tab(MainActivity main, int i, Class<T> cls) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(i, false);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Idles (the clock moving too, for layout and animations) until cond holds. */
    static void until(BooleanSupplier cond) {
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Answers the picker that from started last with an image the gallery provider names, or with no file path. */
    static void pick(Activity from, boolean named) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        File png = File.createTempFile("pick", ".png");
        Files.copy(new File("stubs/backend/data/media/green.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Gallery.path = named ? png.getPath() : null;
        Robolectric.setupContentProvider(Gallery.class, "tabs.gallery");
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://tabs.gallery/images/1")));
    }

    /** The phone's gallery: any image's DATA column is the picked file. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
