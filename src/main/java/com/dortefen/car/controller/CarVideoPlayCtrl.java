/*
 * Drives one card in a car video list. The card shows a video player, or, when the bean has no
 * video URL, a flipper over the bean's pictures, as chosen by getCtrlType. onCreateView inflates
 * the matching layout, and onBindView wires the controls, the buttons and either the player or the
 * flipper. onStart, onPause, onResume and onStop then move playState between idle, started and
 * paused. While the video plays, a handler message repeats every 500 to redraw the seek bar and
 * times, and player callbacks toggle the spinner, cover and overlay and notify an optional
 * VideoStateListener. attachBean must run first, because the layout choice and all bound text come
 * from its bean.
 */
package com.dortefen.car.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.model.CarVideoBean;
import com.dortefen.car.utils.BitmapQueue;
import com.dortefen.car.utils.CallPhoneManager;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.commoncode.network.Listener;
import com.dortefen.commoncode.network.VolleyError;
import com.dortefen.commoncode.network.toolbox.ImageRequest;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.commons.sysextention.WubaHandler;
import com.dortefen.commons.utils.StringUtils;
import com.dortefen.lib.transfer.TransferHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.detail.controller.ViewHolder;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.searcher.utils.ImageSizeUtils;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.zenvelor.utils.TimeFormatUtils;
import com.dortefen.zenvelor.videocache.VideoProxyCache;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.player.IMediaPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarVideoPlayCtrl extends DCtrl {

    /**
     * Values of playState. It starts at STATE_IDLE, and onStop resets it to that value.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PAUSED = 3;
    /**
     * Values returned by getCtrlType; onCreateView picks the layout from them and onBindView picks
     * the setup.
     */
    public static final int VIDEO_CTRL_TYPE = 257;
    public static final int PIC_CTRL_TYPE = 258;
    private final Context context;
    /**
     * Offset passed to seekTo only when startPlayback first sets the video path, so later starts
     * do not jump back to it.
     */
    private final int startPosition;
    /**
     * When true, bindButtons makes the detail button wrapper invisible.
     */
    private final boolean hideAction;
    /**
     * Parameters from onBindView; only the sidDict entry is read, when the call manager is first
     * created.
     */
    private HashMap<String, String> params;
    private WPlayerVideoView videoView;
    /**
     * Created lazily on the first call click, then reused and forwarded lifecycle calls from
     * onStart and onDestroy.
     */
    private CallPhoneManager callPhoneManager;
    private WubaDraweeView coverView;
    private ProgressBar loadingBar;
    private View overlayView;
    private CarVideoBean dataBean;
    private int playState = STATE_IDLE;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView durationView;
    private ImageButton volumeButton;
    private LinearLayout controlBar;
    /**
     * True while the user drags the seek bar, so that updateSeekBar does not move the thumb under
     * the finger.
     */
    private boolean seeking = false;
    private JumpDetailBean jumpBean;
    private AdapterViewFlipper picFlipper;
    private ViewGroup container;
    private PicAdapter picAdapter;
    /**
     * Bitmap cache supplied through setQueueAndCache. While it is null, nothing is cached and
     * tryStartFlipping never starts the flipper.
     */
    private BitmapQueue imageQueue;
    private VideoStateListener listener;
    /**
     * Set once an image request finishes, whether it succeeds or fails, or when preloadImage finds
     * a cached bitmap.
     */
    private boolean imageLoaded;

    private String videoUrl;
    /**
     * Must be set through setProxyCache before startPlayback runs, because startPlayback asks it
     * for the playable URL.
     */
    private VideoProxyCache proxyCache;

    // Refreshes the playback progress every 500 ms while the video is playing
    private final WubaHandler handler = new WubaHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 reposts itself, so the loop keeps running until stopProgressUpdate removes
            // it.
            if (msg.what == 1) {
                // A buffer of 0 makes updateSeekBar leave the secondary progress unchanged, so the
                // loop never wipes the buffering level.
                updateProgress(0);
                sendEmptyMessageDelayed(1, 500);
            }
        }

        // Treated as finished when there is no context or the activity is finishing; the cast
        // assumes the context is an Activity.
        public boolean isFinished() {
            if (context == null) return true;
            return ((Activity) context).isFinishing();
        }
    };

    /**
     * Makes the control bar visible. Once the player is in a playback state, it turns position
     * into a percent of duration and passes it to updateSeekBar.
     */
    private void updateProgress(int buffer) {

        if (controlBar.getVisibility() != View.VISIBLE) {
            controlBar.setVisibility(View.VISIBLE);
        }

        if (isPlayerReady()) {
            int position = getCurrentPosition();
            int duration = getDuration();
            // Integer percent with a zero duration replaced by 1; for example, 30000 of 120000
            // gives 25.
            int pd = position * 100 / (duration == 0 ? 1 : duration);
            updateSeekBar(pd, buffer, position, duration);
        }
    }

    private int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    private int getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    /**
     * Makes sure one picture is in imageQueue. A cache hit only sets imageLoaded and returns,
     * which leaves the tryStartFlipping call to onStart after its loop.
     */
    private void preloadImage(final String url) {
        if (imageQueue != null && imageQueue.getBitmap(url) != null) {
            imageLoaded = true;
            return;
        }

        // Decodes at screen width with height 0 in ARGB_4444. Success and error both mark
        // imageLoaded and retry tryStartFlipping, so a failed image does not hold the flipper
        // back.
        ImageRequest request = new ImageRequest(url, new Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap reusableBitmap) {
                imageLoaded = true;
                // Only a non-null bitmap is cached.
                if (imageQueue != null && reusableBitmap != null) {
                    imageQueue.put(url, reusableBitmap);
                }
                tryStartFlipping();
            }

            public void onErrorResponse(VolleyError error) {
                imageLoaded = true;
                tryStartFlipping();
            }

            public void onPreRequest() {

            }

            public void onUsedCache() {
            }
        }, ImageSizeUtils.getScreenWidth(context), 0, Bitmap.Config.ARGB_4444);
        // Tagged with the listing's info id, so all picture requests of one listing share a tag.
        request.setTag(dataBean.infoId);
        request.start();
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills title, description, price and unit from dataBean, so attachBean must already have run.
     * It also wires the call button and the detail button, which logs an action and then calls
     * openDetail.
     */
    private void bindButtons(View view) {
        overlayView = view.findViewById(R.id.car_video_overlay);
        ((TextView) view.findViewById(R.id.video_play_title)).setText(dataBean.title);
        ((TextView) view.findViewById(R.id.video_play_desc)).setText(dataBean.desc);
        ((TextView) view.findViewById(R.id.video_play_price_num)).setText(dataBean.price);
        ((TextView) view.findViewById(R.id.video_play_price_tag)).setText(dataBean.unit);
        view.findViewById(R.id.video_play_call_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                ActionLogUtils.writeActionLog(context, "videoplay", "videocall", "", "");
                if (callPhoneManager == null) {
                    // Without params the source is empty; with params lacking the key, it is null.
                    String from = params == null ? "" : params.get("sidDict");
                    callPhoneManager = new CallPhoneManager(context, from, jumpBean);
                }
                callPhoneManager.callPhone(dataBean.infoId);
            }
        });
        View wrapper = view.findViewById(R.id.video_play_btn_wrapper);
        // INVISIBLE keeps the button's layout space, and the click listener is still attached
        // below.
        if (hideAction) {
            wrapper.setVisibility(View.INVISIBLE);
        }
        wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                ActionLogUtils.writeActionLog(context, "videoplay", "clickdetails", "", "");
                openDetail();
            }
        });
    }

    /**
     * The flipper switches every 1500 and starts stopped; only tryStartFlipping starts it, after
     * images are ready and playState is started.
     */
    private void initPicFlipper(View view) {
        picFlipper = (AdapterViewFlipper) view.findViewById(R.id.car_video_flipper);
        container = (ViewGroup) view.findViewById(R.id.car_video_container);
        picAdapter = new PicAdapter();
        picFlipper.setAdapter(picAdapter);
        picFlipper.setFlipInterval(1500);
        picFlipper.setInAnimation(context, R.animator.design_fab_show_motion_spec);
        picFlipper.setOutAnimation(context, R.animator.design_fab_hide_motion_spec);
        picFlipper.stopFlipping();
    }

    private void bindControls(View view) {
        controlBar = (LinearLayout) view.findViewById(R.id.video_control_bar);
        seekBar = (SeekBar) view.findViewById(R.id.video_seekbar);
        currentTimeView = (TextView) view.findViewById(R.id.video_current_time);
        durationView = (TextView) view.findViewById(R.id.video_duration_time);
        volumeButton = (ImageButton) view.findViewById(R.id.video_player_volume);

        // The seek position is applied only when the drag ends; onProgressChanged does nothing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before seeking so that the next progress tick may move the thumb again.
                seeking = false;
                int totalTime = getDuration();
                // Seek bar progress is a percent of duration; for example, progress 40 with
                // duration 120000 seeks to 48000. The clamp keeps the target within the duration.
                long time = (long) (totalTime * (seekBar.getProgress() * 1.0f / 100));

                if (time > totalTime) {
                    time = totalTime;
                }

                if (videoView != null) {
                    videoView.seekTo((int) time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        volumeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                WmdaAgent.onViewClick(v);

                if (videoView == null) return;
                // Toggles mute, and the icon shows the state the player is being switched into.
                if (videoView.isVolumeSilence()) {
                    volumeButton.setImageResource(R.drawable.zenvelor_actionbar_volslient_n);
                    videoView.setVolumeSilence(false);
                } else {
                    volumeButton.setImageResource(R.drawable.zenvelor_actionbar_volslient_s);
                    videoView.setVolumeSilence(true);
                }
            }
        });
    }

    /**
     * Shows the first picture as a cover, then registers the player callbacks that drive the
     * spinner, overlay, progress loop and listener.
     */
    private void initVideoPlayer(View view) {

        coverView = (WubaDraweeView) view.findViewById(R.id.car_video_loading);

        List<String> list = dataBean.picUrl;
        if (list != null && list.size() > 0) {
            String url = dataBean.picUrl.get(0);
            if (!StringUtils.isEmpty(url)) {
                coverView.setImageURI(Uri.parse(url));
            }
        }

        // Assigned before showLoading, because the spinner is added to this container only when it
        // is first created.
        container = (ViewGroup) view.findViewById(R.id.car_video_container);
        showLoading();

        videoView = view.findViewById(R.id.car_wplayer_video_view);

        // Enables the player's cache with a limit of 104857600.
        videoView.enableCache(true, 1024 * 1024 * 100);
        videoView.setUserMeidacodec(true);

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {

                // buffering started
                if (701 == what) {
                    if (listener != null) {
                        listener.onBufferingStart(CarVideoPlayCtrl.this);
                    }
                    showLoading();
                }

                // buffering ended
                if (702 == what) {
                    hideLoading();
                }

                // first frame rendered
                if (3 == what) {
                    hideLoading();
                    if (listener != null) {
                        listener.onFirstFrame(CarVideoPlayCtrl.this);
                    }
                    // The cover stays over the player until the first frame arrives.
                    coverView.setVisibility(View.INVISIBLE);
                }

                // Returns false in every case.
                return false;
            }
        });

        videoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // The listener hears of buffer progress only while started, but the seek bar is
                // updated in every state.
                if (listener != null && playState == STATE_STARTED) {
                    listener.onBufferProgress(CarVideoPlayCtrl.this);
                }
                updateProgress(percent);
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onPlayError(CarVideoPlayCtrl.this);
                }
                hideLoading();
                // On error the overlay is shown, as it is on pause, and the spinner is hidden.
                overlayView.setVisibility(View.VISIBLE);
                return false;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Rewinds and goes through onPause, which sets STATE_PAUSED and shows the overlay.
                // Because videoPathSet stays true, the next onStart resumes from 0 without setting
                // the path again.
                videoView.seekTo(0);
                onPause();
                seekBar.setProgress(0);
            }

        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {

            }
        });

        videoView.setOnPlayerStatusListener(new IMediaPlayer.OnPlayerStatusListener() {
            @Override
            public void onMediaPlayerIdle() {
            }

            @Override
            public void onMediaPlayerPreparing(IMediaPlayer player) {
            }

            @Override
            public void onMediaPlayerPlaying(IMediaPlayer player) {
                // Playing starts the progress loop, and pausing (below) stops it.
                onPlaybackStarted();
            }

            @Override
            public void onMediaPlayerPaused(IMediaPlayer player) {
                stopProgressUpdate();
            }

            @Override
            public void onMediaPlayerRelease() {
            }
        });
    }

    public CarVideoPlayCtrl(Context context, boolean hideAction, int startPosition) {
        this.context = context;
        this.hideAction = hideAction;
        this.startPosition = startPosition;
    }

    /**
     * pd and buffer are percents. A pd of 0 or a buffer of 0 leaves that bar unchanged, a buffer
     * above 94 is shown as 100, and the current time is written only when it is positive.
     */
    private void updateSeekBar(int pd, int buffer, int pos, int total) {
        if (!seeking && pd != 0) {
            seekBar.setProgress(pd);
        }
        if (buffer > 94) {
            buffer = 100;
        }
        if (buffer != 0) {
            seekBar.setSecondaryProgress(buffer);
        }
        durationView.setText(TimeFormatUtils.formatTime(total));
        if (pos > 0) {
            currentTimeView.setText(TimeFormatUtils.formatTime(pos));
        }
    }

    /**
     * Creates a 22dp spinner centred in its parent on first use, then makes it visible. It joins
     * container only if container is set at that moment.
     */
    private void showLoading() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dip2px(context, 22),
                    DimenUtils.dip2px(context, 22));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingBar.setVisibility(View.INVISIBLE);
            loadingBar.setLayoutParams(params);
            loadingBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.zenvelor_transorm_progress));
            if (container != null) {
                container.addView(loadingBar);
            }
        }
        if (loadingBar.getVisibility() != View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while started and with imageQueue set. It hides the spinner and starts flipping
     * once the queue holds as many bitmaps as the bean has URLs, or once any image has finished
     * loading.
     */
    private void tryStartFlipping() {

        if (imageQueue != null && imageQueue.size() == dataBean.picUrl.size() && playState == STATE_STARTED) {
            hideLoading();
            picFlipper.startFlipping();
        }

        if (imageQueue != null && imageLoaded && playState == STATE_STARTED) {
            hideLoading();
            picFlipper.startFlipping();
        }

    }

    /**
     * Removes any pending tick before posting, so only one 500 loop runs at a time.
     */
    private void onPlaybackStarted() {
        stopProgressUpdate();
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * On the first start, with the position at 0, it routes the URL through proxyCache, sets the
     * path and seeks to startPosition. Every later call only resumes the player.
     */
    private void startPlayback() {
        if (videoView.getCurrentPosition() == 0 && !videoPathSet) {
            String url = proxyCache.getProxyUrl(videoUrl);
            videoView.setVideoPath(url);
            videoView.seekTo(startPosition);
            videoPathSet = true;
        }
        videoView.start();
    }

    /**
     * Stays true after the first path is set, including across onStop, which only pauses the
     * player.
     */
    boolean videoPathSet = false;

    /**
     * Holds one gallery image view. bindPicture shows the cached bitmap when imageQueue has it and
     * otherwise loads the URL.
     */
    public class VH extends RecyclerView.ViewHolder {

        WubaDraweeView picView;

        public VH(View itemView) {
            super(itemView);
            picView = (WubaDraweeView) itemView.findViewById(R.id.detail_gallery_img);
        }

        public void bindPicture(final int index) {
            String url = dataBean.picUrl.get(index);
            if (imageQueue != null && imageQueue.getBitmap(url) != null) {
                picView.setImageBitmap(imageQueue.getBitmap(url));
            } else {
                picView.setImageURI(Uri.parse(url));
            }
        }

    }

    /**
     * Feeds the bean's picture URLs to the flipper, with count 0 when there is no bean or picture
     * list. getView reuses convertView through the VH stored in its tag.
     */
    public class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (dataBean == null || dataBean.picUrl == null) return 0;
            return dataBean.picUrl.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBean.picUrl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.car_video_detail_gallery_item, null);
                convertView.setTag(new VH(convertView));
            }

            VH vh = (VH) convertView.getTag();
            vh.bindPicture(position);

            return vh.itemView;
        }

    }

    /**
     * Optional callbacks set through setVideoListener; each receives this controller so that one
     * listener can serve several cards.
     */
    public interface VideoStateListener {
        void onBufferingStart(CarVideoPlayCtrl ctrl);
        void onFirstFrame(CarVideoPlayCtrl ctrl);
        void onPlayError(CarVideoPlayCtrl ctrl);
        void onBufferProgress(CarVideoPlayCtrl ctrl);
    }

    /**
     * Casts to CarVideoBean. The stored videoURL decides getCtrlType, and through it the layout
     * and the setup.
     */
    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {
        CarVideoBean videoBean = (CarVideoBean) dBaseCtrlBean;
        this.dataBean = videoBean;
        this.videoUrl = videoBean.videoURL;
    }

    public int getVideoCurrentSeek() {
        int seek = videoView == null ? 0 : videoView.getCurrentPosition();
        return seek;

    }

    /**
     * Controls and buttons are bound in both modes; the player or the flipper is set up
     * afterwards, according to getCtrlType.
     */
    @Override
    protected void onBindView(Context ctx, JumpDetailBean bean, HashMap params, View view, ViewHolder holder, int position, RecyclerView.Adapter adapter, List list) {
        super.onBindView(ctx, bean, params, view, holder, position, adapter, list);

        this.params = params;

        bindControls(view);
        bindButtons(view);

        if (getCtrlType() == VIDEO_CTRL_TYPE) {
            initVideoPlayer(view);
        }
        if (getCtrlType() == PIC_CTRL_TYPE) {
            initPicFlipper(view);
        }
    }

    /**
     * Keeps the jump bean for CallPhoneManager and inflates with the constructor's context rather
     * than ctx.
     */
    @Override
    public View onCreateView(Context ctx, ViewGroup parent, JumpDetailBean bean, HashMap resultAttrs) {
        this.jumpBean = bean;

        View view = getCtrlType() == VIDEO_CTRL_TYPE
                ? View.inflate(context, R.layout.car_video_detail_player_view, null)
                : View.inflate(context, R.layout.car_video_detail_pic_flipper_view, null);
        return view;
    }

    /**
     * Releases the player and the call manager; the handler loop is not stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callPhoneManager != null) {
            callPhoneManager.onDestroy();
        }
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    /**
     * The spinner is hidden and the overlay shown on every call, but the state change, player
     * pause and flipper stop happen only once until the next start.
     */
    @Override
    public void onPause() {

        hideLoading();
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
        if (playState == STATE_PAUSED) return;
        playState = STATE_PAUSED;
        if (videoView != null) {
            videoView.pause();
        }
        if (picFlipper != null) {
            picFlipper.stopFlipping();
        }

    }

    /**
     * Acts only while started. Since onStart then returns early, it just hides the overlay again
     * and restarts the call manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playState != STATE_STARTED) {
            return;
        }
        onStart();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (overlayView != null) {
            overlayView.setVisibility(View.INVISIBLE);
        }
        if (callPhoneManager != null) {
            callPhoneManager.onStart();
        }
        // Returns before any playback work when already started, so repeated calls only refresh
        // the overlay and the call manager.
        if (playState == STATE_STARTED)
            return;
        playState = STATE_STARTED;
        // Picture mode shows loading and waits for tryStartFlipping; otherwise video playback
        // runs once the player exists.
        if (TextUtils.isEmpty(videoUrl) && dataBean.picUrl != null && dataBean.picUrl.size() > 0 && picFlipper != null) {
            showLoading();
            picFlipper.stopFlipping();
            // Each URL is requested or found in the cache; finished requests call tryStartFlipping
            // themselves.
            for (String url : dataBean.picUrl) {
                preloadImage(url);
            }
            tryStartFlipping();
        } else if (videoView != null) {
            startPlayback();
        }
    }

    /**
     * Returns to idle, pauses without releasing the player and rewinds the flipper to its first
     * picture. It clears imageQueue, so the next picture-mode start loads the images again.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideLoading();
        if (videoView != null && playState != STATE_IDLE) {
            videoView.pause();
        }
        if (picFlipper != null) {
            picFlipper.stopFlipping();
            picFlipper.setDisplayedChild(0);
        }
        if (playState != STATE_IDLE) {
            playState = STATE_IDLE;
        }

        if (imageQueue != null) {
            imageQueue.clear();
        }
    }

    /**
     * Cancels the pending progress tick, which ends the 500 loop.
     */
    private void stopProgressUpdate() {
        handler.removeMessages(1);
    }

    public boolean isPlayerReady() {
        return videoView == null ? false : videoView.isInPlaybackState();
    }

    public boolean isVideoPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    /**
     * Adds the current seek position, the playing flag and comeFromVideoList to the content object
     * of detail_action, creating content if absent. If parsing fails, jsonObject stays null and
     * the raw action string is used.
     */
    public void openDetail() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataBean.detail_action);
            JSONObject actionJo = jsonObject.optJSONObject("content");
            if (actionJo == null) actionJo = new JSONObject();
            actionJo.put("seek", getVideoCurrentSeek());
            actionJo.put("isVideoPlaying", isVideoPlaying());
            actionJo.put("comeFromVideoList", true);
            jsonObject.put("content", actionJo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferHelper.jump(context, jsonObject == null ? dataBean.detail_action : jsonObject.toString(), new int[0]);
    }

    /**
     * Picture mode when there is no bean or the video URL is empty, so before attachBean it always
     * reports picture mode.
     */
    public int getCtrlType() {
        return dataBean == null || TextUtils.isEmpty(videoUrl) ? PIC_CTRL_TYPE : VIDEO_CTRL_TYPE;
    }

    public CarVideoBean getDataBean() {
        return dataBean;
    }

    public int getPLAY_STATE() {
        return playState;
    }

    public VideoProxyCache getProxyCache() {
        return proxyCache;
    }

    public void setProxyCache(VideoProxyCache proxyCache) {
        this.proxyCache = proxyCache;
    }

    /**
     * Shares the bitmap cache that preloadImage, tryStartFlipping and bindPicture read.
     */
    public void setQueueAndCache(BitmapQueue imageQueue) {
        this.imageQueue = imageQueue;
    }

    public void setVideoListener(VideoStateListener listener) {
        this.listener = listener;
    }
}
