/*
 * A chained builder for one card: every setter returns a CardBuilder so calls can be strung
 * together, and build turns what was set into a Bundle. CardMgr.createCard adds the card type and
 * priority to that bundle before registering it. CardMgr.updateCard sends the bundle without them.
 */
package com.huawei.hicarsdk.builder;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.huawei.hicarsdk.constant.ConstantEx;

/**
 * Builds the bundle of a card shown on the car screen.
 */
public interface CardBuilder {
    /**
     * CardMgr calls this inside a PendingRequest, which may run only after the service connects.
     * createCard then writes "cardType" and "priority" into the returned bundle, so keys of those
     * names set by build are replaced.
     */
    Bundle build();

    CardBuilder setReBuild(boolean isReBuild);

    CardBuilder setTitle(Bitmap iconBmp, String title);

    CardBuilder setTitle(Drawable iconDrawable, String title);

    CardBuilder setTitle(int iconId, String title);

    CardBuilder setBackground(Bitmap backgroundBitmap);

    CardBuilder setBackground(Drawable backgroundDrawable);

    CardBuilder setBackground(int backgroundId);

    CardBuilder setBackground(Bitmap backgroundBitmap, ConstantEx.BackgroundStyle backgroundStyle);

    CardBuilder setBackground(Drawable backgroundDrawable, ConstantEx.BackgroundStyle backgroundStyle);

    CardBuilder setBackground(int backgroundId, ConstantEx.BackgroundStyle backgroundStyle);

    CardBuilder setInfoText(String infoText);

    CardBuilder setInfoImage(Bitmap infoImage);

    CardBuilder setInfoImage(Drawable infoImageDrawable);

    CardBuilder setInfoImage(int infoImageResourceId);

    CardBuilder setInfoImage(Bitmap infoImage, ConstantEx.InfoImageStyle infoImageStyle);

    CardBuilder setInfoImage(Drawable infoImageDrawable, ConstantEx.InfoImageStyle infoImageStyle);

    CardBuilder setInfoImage(int infoImageResourceId, ConstantEx.InfoImageStyle infoImageStyle);

    CardBuilder setMainText(String mainText);

    CardBuilder setMainText(String mainText, int... imageResources);

    CardBuilder setSubText(String subText);

    CardBuilder setSubText(String subText, Bitmap... images);

    CardBuilder setSubText(String subText, Drawable... imageDrawables);

    CardBuilder setSubText(String subText, int... imageResources);

    CardBuilder setOptText(String optText);

    CardBuilder setOptText(String optText, Bitmap... images);

    CardBuilder setOptText(String optText, int... imageResources);

    CardBuilder setPendingIntent(Intent pendingIntent);

    CardBuilder setPendingIntent(PendingIntent pendingIntent);

    CardBuilder setButton(Bundle button);

    CardBuilder setButtons(Bundle... buttons);

    /**
     * Read only by createCard, which sends it as "cardType"; updateCard does not send it again.
     */
    int getCardType();

    /**
     * Sent as "priority" when the card is created; an update cannot change it through CardMgr.
     */
    int getPriority();
}
