/*
 * Builds the description of a car card as a flat Bundle of layout fields and wraps it for
 * delivery. Every setter writes one or more keys into the shared mCardBundle and returns this, so
 * calls can be chained in any order, and a later call overwrites the same key. Drawable overloads
 * turn their input into a Bitmap with drawableToBitmap and then delegate to the matching Bitmap
 * overload. build stamps a version key and nests mCardBundle under "cardLayout" in a fresh outer
 * Bundle. Card type and priority are fixed at construction and only read back through the getters.
 */
package com.huawei.hicarsdk.builder.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hicarsdk.builder.CardBuilder;
import com.huawei.hicarsdk.constant.ConstantEx;

import java.util.Arrays;

public abstract class AbstractCardBuilder implements CardBuilder {
    /**
     * Holds every layout key the setters write. The same instance is nested into the result of
     * each build call, so setters called after build write into the bundle already placed in
     * earlier results.
     */
    private Bundle mCardBundle = new Bundle();

    private Context mContext;

    private int mCardType = 0;

    private int mPriority = 0;

    private static final String SUB_TEXT = "subText";
    private static final String OPT_TEXT = "optText";
    private static final String BUTTONS = "buttons";

    public AbstractCardBuilder(Context context, int cardType, int priority) {
        this.mContext = context;
        this.mCardType = cardType;
        this.mPriority = priority;
    }

    @Override
    public Bundle build() {
        // Written at every build, so the "version" key is present in each result whatever the
        // setters did.
        mCardBundle.putString("version", "1.0");
        Bundle cardBundle = new Bundle();
        cardBundle.putBundle("cardLayout", mCardBundle);
        return cardBundle;
    }


    @Override
    public CardBuilder setReBuild(boolean isReBuild) {
        mCardBundle.putBoolean("renew", isReBuild);
        return this;
    }

    @Override
    public CardBuilder setTitle(Bitmap iconBmp, String title) {
        // The Bitmap and resource-id title overloads use different icon keys ("cardIcon" and
        // "cardIconId"). Calling one does not remove the other's key, so both can be present at
        // once.
        mCardBundle.putParcelable("cardIcon", iconBmp);
        mCardBundle.putString("cardTitle", title);
        return this;
    }

    @Override
    public CardBuilder setTitle(Drawable iconDrawable, String title) {
        return setTitle(drawableToBitmap(iconDrawable), title);
    }

    @Override
    public CardBuilder setTitle(int iconId, String title) {
        mCardBundle.putInt("cardIconId", iconId);
        mCardBundle.putString("cardTitle", title);
        return this;
    }

    @Override
    public AbstractCardBuilder setBackground(Bitmap backgroundBitmap) {
        mCardBundle.putParcelable("background", backgroundBitmap);
        return this;
    }

    @Override
    public CardBuilder setBackground(Drawable backgroundDrawable) {
        return setBackground(drawableToBitmap(backgroundDrawable));
    }

    @Override
    public CardBuilder setBackground(int backgroundId) {
        mCardBundle.putInt("backgroundId", backgroundId);
        return this;
    }

    @Override
    public CardBuilder setBackground(Bitmap backgroundBitmap, ConstantEx.BackgroundStyle backgroundStyle) {
        mCardBundle.putParcelable("background", backgroundBitmap);
        mCardBundle.putInt("backgroundStyle", backgroundStyle.getValue());
        return this;
    }

    @Override
    public CardBuilder setBackground(Drawable backgroundDrawable, ConstantEx.BackgroundStyle backgroundStyle) {
        return setBackground(drawableToBitmap(backgroundDrawable), backgroundStyle);
    }

    @Override
    public CardBuilder setBackground(int backgroundId, ConstantEx.BackgroundStyle backgroundStyle) {
        mCardBundle.putInt("backgroundId", backgroundId);
        mCardBundle.putInt("backgroundStyle", backgroundStyle.getValue());
        return this;
    }

    @Override
    public AbstractCardBuilder setInfoText(String infoText) {
        mCardBundle.putString("infoText", infoText);
        return this;
    }

    @Override
    public AbstractCardBuilder setInfoImage(Bitmap infoImage) {
        mCardBundle.putParcelable("infoImage", infoImage);
        return this;
    }

    @Override
    public CardBuilder setInfoImage(Drawable infoImageDrawable) {
        return setInfoImage(drawableToBitmap(infoImageDrawable));
    }

    @Override
    public CardBuilder setInfoImage(int infoImageResourceId) {
        mCardBundle.putInt("infoImageId", infoImageResourceId);
        return this;
    }

    @Override
    public AbstractCardBuilder setInfoImage(Bitmap infoImage, ConstantEx.InfoImageStyle infoImageStyle) {
        mCardBundle.putParcelable("infoImage", infoImage);
        mCardBundle.putInt("infoImageStyle", infoImageStyle.getValue());
        return this;
    }

    @Override
    public CardBuilder setInfoImage(Drawable infoImageDrawable, ConstantEx.InfoImageStyle infoImageStyle) {
        return setInfoImage(drawableToBitmap(infoImageDrawable), infoImageStyle);
    }

    @Override
    public CardBuilder setInfoImage(int infoImageResourceId, ConstantEx.InfoImageStyle infoImageStyle) {
        mCardBundle.putInt("infoImageId", infoImageResourceId);
        mCardBundle.putInt("infoImageStyle", infoImageStyle.getValue());
        return this;
    }

    @Override
    public AbstractCardBuilder setMainText(String mainText) {
        mCardBundle.putString("mainText", mainText);
        return this;
    }

    @Override
    public AbstractCardBuilder setMainText(String mainText, int... imageResources) {
        mCardBundle.putString("mainText", mainText);
        // The varargs array is stored under its own key alongside the text. Calling with no
        // resources stores an empty int array rather than leaving the key absent.
        mCardBundle.putIntArray("mainTextImagesId", imageResources);
        return this;
    }

    @Override
    public CardBuilder setSubText(String subText) {
        mCardBundle.putString(SUB_TEXT, subText);
        return this;
    }

    @Override
    public CardBuilder setSubText(String subText, Bitmap... images) {
        mCardBundle.putString(SUB_TEXT, subText);
        mCardBundle.putParcelableArray("subTextImages", images);
        return this;
    }

    @Override
    public CardBuilder setSubText(String subText, Drawable... imageDrawables) {
        // Keeps the caller's order: drawable i becomes bitmap i. For example, three drawables
        // produce a Bitmap array of length 3, which is passed to the Bitmap varargs overload.
        Bitmap[] bmps = new Bitmap[imageDrawables.length];
        int pos = 0;
        for (Drawable drawable : imageDrawables) {
            bmps[pos++] = drawableToBitmap(drawable);
        }
        return setSubText(subText, bmps);
    }

    @Override
    public CardBuilder setSubText(String subText, int... imageResources) {
        mCardBundle.putString(SUB_TEXT, subText);
        mCardBundle.putIntArray("subTextImagesId", imageResources);
        return this;
    }

    @Override
    public CardBuilder setOptText(String optText) {
        mCardBundle.putString(OPT_TEXT, optText);
        return this;
    }

    @Override
    public CardBuilder setOptText(String optText, Bitmap... images) {
        mCardBundle.putString(OPT_TEXT, optText);
        mCardBundle.putParcelableArray("optTextImages", images);
        return this;
    }

    @Override
    public CardBuilder setOptText(String optText, int... imageResources) {
        mCardBundle.putString(OPT_TEXT, optText);
        mCardBundle.putIntArray("optTextImagesId", imageResources);
        return this;
    }

    @Override
    public CardBuilder setPendingIntent(Intent pendingIntent) {
        // The two setPendingIntent overloads write different keys: a plain Intent goes to
        // "pendingIntent" and a PendingIntent goes to "activityIntent".
        mCardBundle.putParcelable("pendingIntent", pendingIntent);
        return this;
    }

    @Override
    public CardBuilder setPendingIntent(PendingIntent pendingIntent) {
        mCardBundle.putParcelable("activityIntent", pendingIntent);
        return this;
    }

    @Override
    public CardBuilder setButton(Bundle button) {
        // Appends rather than replaces. The first call creates a one-element array. Each later
        // call copies the existing array one slot longer and puts the new button last, so three
        // calls produce [b1, b2, b3].
        Parcelable[] existingButtons = mCardBundle.getParcelableArray(BUTTONS);
        Parcelable[] newButtons;
        if (existingButtons == null) {
            newButtons = new Parcelable[1];
            newButtons[0] = button;
        } else {
            newButtons = Arrays.copyOf(existingButtons, existingButtons.length + 1);
            newButtons[newButtons.length - 1] = button;
        }
        mCardBundle.putParcelableArray(BUTTONS, newButtons);
        return this;
    }

    @Override
    public CardBuilder setButtons(Bundle... buttons) {
        // Replaces any buttons added earlier with setButton. A later setButton call appends to
        // this array.
        mCardBundle.putParcelableArray(BUTTONS, buttons);
        return this;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap and no new one is created. A null drawable fails
        // this test and throws NullPointerException at getBounds.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Rect bounds = drawable.getBounds();
        // Non-empty bounds take priority over the intrinsic size. A drawable with no intrinsic
        // size can report -1, for example a ColorDrawable.
        int intrinsicWidth = !bounds.isEmpty() ? bounds.width() : drawable.getIntrinsicWidth();
        int intrinsicHeight = !bounds.isEmpty() ? bounds.height() : drawable.getIntrinsicHeight();
        // Each dimension is clamped to at least 1, so a -1 intrinsic size still yields a 1x1
        // bitmap instead of an exception from createBitmap.
        Bitmap bitmap =
                Bitmap.createBitmap(intrinsicWidth < 1 ? 1 : intrinsicWidth,
                        intrinsicHeight < 1 ? 1 : intrinsicHeight,
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Resizes the drawable to fill the whole bitmap before drawing. This replaces the
        // drawable's own bounds as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Get card type of this builder.
     *
     * @return int card type
     */
    @Override
    public int getCardType() {
        return mCardType;
    }

    /**
     * get priority of this builder
     *
     * @return int result
     */
    @Override
    public int getPriority() {
        return mPriority;
    }
}
