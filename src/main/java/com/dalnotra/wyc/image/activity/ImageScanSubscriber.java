package com.dalnotra.wyc.image.activity;

import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.image.adapter.ImageGridAdapter;

import rx.Subscriber;

/**
 * Follows the picker's selection (events of ImageGridAdapter) and shows the count on the confirm
 * label "完成  ( n/max )". Subscribes itself when made; unsubscribing ends it.
 */
class ImageScanSubscriber extends Subscriber<Event> {

    private final ChoosePictureActivity activity;

    ImageScanSubscriber(ChoosePictureActivity activity) {
        this.activity = activity;
        EventBus.getInstance().toObservable(Event.class).subscribe(this);
    }

    @Override
    public void onNext(Event event) {
        if (event.getCode() == ImageGridAdapter.EVENT_SELECTION_CHANGED) {
            ImageGridAdapter adapter = (ImageGridAdapter) event.getData();
            activity.confirmView.setText("完成  ( " + adapter.getSelectedImages().size() + "/" + adapter.getMaxCount() + " )");
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
