/*
 * Shows a post-sign-up screen with the new account and password, saves a picture of that card
 * through downloadForPhoto, and counts down on its button. start() arms a gate: a semaphore with
 * no permits, which a task on the private async HANDLER blocks on. Callbacks passed to run() queue
 * behind that task, provided HANDLER runs its tasks in order. The gate opens when the countdown
 * reaches zero or the button is clicked, whichever comes first. Either path sets isFinish, removes
 * the fragment from activityEvent and releases the semaphore, after which run() posts straight to
 * the UI handler.
 */
package com.torritor.sy.sdk.core.web.login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public class SignUpPromptFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "sy-sign-up";
    public static final String ARGUMENT_ACCOUNT = "account";
    public static final String ARGUMENT_PASSWORD = "password";

    /**
     * Both values go into the arguments Bundle, so onCreateView reads them back from getArguments.
     */
    public static SignUpPromptFragment create(String account, String password) {
        SignUpPromptFragment signUpPromptFragment = new SignUpPromptFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_ACCOUNT, account);
        arguments.putString(ARGUMENT_PASSWORD, password);
        signUpPromptFragment.setArguments(arguments);
        return signUpPromptFragment;
    }

    /**
     * UI-thread handler that runs the countdown ticks and delivers run() callbacks.
     */
    private final SyHandler MAIN_HANDLER = SyHandler.getUi();
    private Semaphore semaphore;
    private Button btn_ok;
    /**
     * Becomes true when the countdown ends or the button is clicked; start() sets it back to
     * false.
     */
    private boolean isFinish = false;
    /**
     * Seconds shown on the button; start() resets it to 5 and each tick lowers it by one.
     */
    private int number = 5;
    /**
     * Worker handler whose queue holds start()'s blocking task; run() checks isAlive() and
     * isInterrupted() before routing a callback through it.
     */
    private final SyHandler HANDLER = SyGlobalUtils.syUtil().newAsyncHandler("sign-up-prompt");

    @Override
    public void onDestroy() {
        super.onDestroy();
        HANDLER.quitSafely();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(inflater.getContext());
        View view = layoutInflater.inflate(R.layout.sy_fragment_sign_up_prompt, container, false);
        String account = null;
        String passWord = null;

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            account = arguments.getString(ARGUMENT_ACCOUNT);
            passWord = arguments.getString(ARGUMENT_PASSWORD);
        }

        btn_ok = view.findViewById(R.id.sy_btn_ok);
        btn_ok.setOnClickListener(this);

        TextView register_account = view.findViewById(R.id.sy_register_account);
        TextView register_pass = view.findViewById(R.id.sy_register_pass);

        // The labels and the snapshot are filled only when arguments exist; without them the
        // layout's own texts stay and no picture is saved.
        if (arguments != null) {
            register_account.setText(String.format("账号：%s", account));
            register_pass.setText(String.format("密码：%s", passWord));
            ConstraintLayout layout_cut = view.findViewById(R.id.layout_cut);
            // The card is drawn to a bitmap before the view is attached and is saved under the
            // account name plus ".png", e.g. "player1.png" for account player1.
            SyGlobalUtils.syUtil().downloadForPhoto(createBitmapByView(layout_cut), account + ".png");
        }

        btn_ok.setText(String.format(Locale.CHINA, "进入游戏 (%d)", number));
        return view;
    }

    private Bitmap createBitmapByView(View v) {
        WindowManager windowManager = Objects.requireNonNull(getActivity()).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        final int deviceWidth = dm.widthPixels;
        final int deviceHeight = dm.heightPixels;
        // A null view yields a blank white bitmap the size of the whole display; requireNonNull
        // above throws when the fragment has no activity.
        if (v == null) {
            Bitmap screenshot = Bitmap.createBitmap(deviceWidth, deviceHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            canvas.drawColor(Color.WHITE);
            return screenshot;
        }
        // Width is forced to the device width and height is capped at the device height, so on a
        // 1080x2340 screen a card needing 600 px of height becomes a 1080x600 bitmap.
        int w = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(deviceHeight, View.MeasureSpec.AT_MOST);
        // 测量view的大小
        v.measure(w, h);
        // 设置大小
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 创建新的bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The white fill comes first, so transparent parts of the view come out white in the
        // picture.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 将view绘制到bitmap上
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 开始
     */
    public void start() {
        isFinish = false;
        number = 5;
        // Releasing a leftover semaphore frees a worker task still blocked from an earlier
        // start(); otherwise it would keep holding every later task on HANDLER.
        if (semaphore != null) {
            semaphore.release();
        }
        // With zero permits, the worker task posted next waits until the countdown or a click
        // releases it.
        semaphore = new Semaphore(0);

        HANDLER.post(() -> {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });

        update();
    }

    /**
     * 是否完成
     */
    public boolean isFinish() {
        return isFinish;
    }

    /**
     * 运行回调业务
     */
    public void run(Runnable runnable) {
        // Falls back to the UI handler when the gate is already open or the worker is no longer
        // usable, so the callback is still delivered.
        if (isFinish || !HANDLER.isAlive() || HANDLER.isInterrupted()) {
            MAIN_HANDLER.post(runnable);
        } else {
            // Two hops: the worker task runs only after the gate has opened, then it hands the
            // callback to the UI thread.
            HANDLER.post(() -> MAIN_HANDLER.post(runnable));
        }
    }

    private void update() {
        // Ticks once per second on the main thread, 5 → 4 … → 0. At 0 it marks the prompt
        // finished, drops it from activityEvent and opens the gate. A click has done that already
        // and stops the count.
        MAIN_HANDLER.postDelayed(() -> {
            // A click may have finished the prompt while this tick was pending; the tick then
            // stops without touching the label.
            if (isFinish) {
                return;
            }
            number--;
            btn_ok.setText(String.format(Locale.CHINA, "进入游戏 (%d)", number));
            // Re-posts only while above zero: from 5 the ticks show 4, 3, 2, 1, 0, so the gate
            // opens about five seconds after start().
            if (number > 0) {
                update();
            } else {
                isFinish = true;     //改为完成
                activityEvent.remove(this);    //移除事件
                semaphore.release();
                // Clearing the field makes the next start() skip releasing an old semaphore.
                semaphore = null;
            }
        }, 1000L);
    }


    @Override
    public void onClick(View v) {
        // Once finished, further clicks do nothing, so the semaphore is released at most once per
        // start().
        if (isFinish) {
            return;
        }
        isFinish = true;
        activityEvent.remove(this);    //移除事件
        semaphore.release();
        semaphore = null;
    }
}
