/*
 * Plays one video URI through an Android MediaPlayer drawn on this SurfaceView and exposes
 * MediaController transport controls. Two state fields work together: currentState records where
 * the player actually is, while targetState records what callers last asked for. As a result,
 * start and pause calls made before the player is ready are kept rather than lost. setVideoPath or
 * setVideoURI store the URI and call openVideo, which builds a player only once a surface holder
 * exists. Player events arrive through the listener objects built from this view in the field
 * initialisers. seekTo before playback stores the position in seekPosition instead of seeking.
 */
package com.db.android.api.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.db.android.api.bitmap.core.BitmapLoader;

import java.io.IOException;

public class DBVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	/**
	 * Values for currentState and targetState. isInPlaybackState treats every value other than
	 * ERROR, IDLE and PREPARING as playable, so PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED,
	 * SUSPENDED and RESUMING all allow seeks and position queries.
	 */
	static final int STATE_ERROR = -1;
	static final int STATE_IDLE = 0;
	static final int STATE_PAUSED = 4;
	static final int STATE_PLAYBACK_COMPLETED = 5;
	static final int STATE_PLAYING = 3;
	static final int STATE_PREPARED = 2;
	static final int STATE_PREPARING = 1;
	static final int STATE_RESUMING = 7;
	static final int STATE_SUSPENDED = 6;
	String TAG;
	private BitmapLoader bitmapLoader;
	boolean canPauseFlag;
	boolean canSeekBackwardFlag;
	boolean canSeekForwardFlag;
	/**
	 * Real player state, set by openVideo, start, pause and the release methods.
	 */
	int currentState;
	/**
	 * -1 means not yet known. getDuration caches the first positive value read from the player.
	 */
	int duration;
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	private Context mContext;
	private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	private boolean layoutToggled;
	MediaController mediaController;
	MediaPlayer mediaPlayer;
	MediaPlayer.OnErrorListener mOnErrorListener;
	MediaPlayer.OnPreparedListener mOnPreparedListener;
	/**
	 * Cleared by every seekTo call.
	 */
	protected int resumePosition;
	/**
	 * Seek target held while the player is not ready. It is zeroed on a new URI and after a seek
	 * the player has applied.
	 */
	int seekPosition;
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
	/**
	 * If this flag or startLocked is true, start() only records PLAYING as the target and does not
	 * start the player.
	 */
	private boolean startBlocked;
	private boolean startLocked;
	/**
	 * Null until a surface exists. openVideo creates no player while it is null.
	 */
	SurfaceHolder surfaceHolder;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
	private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * Last state requested by start, pause or the release methods. releasePlayer(false) keeps it
	 * so a request survives reopening.
	 */
	int targetState;
	int bufferPercentage;
	private boolean reservedFlag;
	private int savedDuration, savedPosition;
	private Uri videoUri;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
	int videoWidth;
	int videoHeight;
	MediaPlayer.OnCompletionListener userCompletionListener;

	public DBVideoView(final Context context) {
		super(context);
		this.TAG = "VideoView";
		this.currentState = STATE_IDLE;
		this.targetState = STATE_IDLE;
		this.surfaceHolder = null;
		this.mediaPlayer = null;
		this.resumePosition = 0;
		this.startLocked = false;
		this.startBlocked = false;
		this.mContext = context;
		this.initVideoView();
	}

	public DBVideoView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		this.mContext = context;
		this.initVideoView();
	}

	public DBVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.TAG = "VideoView";
		this.currentState = STATE_IDLE;
		this.targetState = STATE_IDLE;
		this.surfaceHolder = null;
		this.mediaPlayer = null;
		this.resumePosition = 0;
		this.startLocked = false;
		this.startBlocked = false;
		this.mContext = context;
		this.initVideoView();
	}

	/**
	 * Flips layoutToggled and sets the same layout params again to force a relayout. The cast
	 * throws ClassCastException unless the parent supplied RelativeLayout.LayoutParams.
	 */
	private void toggleLayoutMode() {
		this.layoutToggled = !this.layoutToggled;
		this.setLayoutParams((RelativeLayout.LayoutParams)this.getLayoutParams());
	}

	private void initVideoView() {
		this.videoWidth = 0;
		this.videoHeight = 0;
		// Registers the surface callback so surface creation and change events reach this view.
		this.getHolder().addCallback(this.surfaceCallback);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
		this.currentState = STATE_IDLE;
		this.targetState = STATE_IDLE;
	}

	/**
	 * Does nothing without a URI. Without a holder it only prepares the surface type and
	 * visibility, and no player is built until a holder is set.
	 */
	final void openVideo() {
		if (this.videoUri == null) {
			return;
		}
		if (this.surfaceHolder == null) {
			this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			this.setVisibility(View.VISIBLE);
		}
		else {
			// ask the music service to pause any other playback
			this.mContext.sendBroadcast(new Intent("com.android.music.musicservicecommand").putExtra("command", "pause"));
			// Drops any previous player but keeps targetState, so a play request made before the
			// reopen still applies.
			this.releasePlayer(false);
			try {
				this.mediaPlayer = new MediaPlayer();
				this.mediaPlayer.setOnPreparedListener(this.preparedListener);
				this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
				// -1 forces getDuration to ask the new player once it is prepared.
				this.duration = -1;
				this.mediaPlayer.setOnCompletionListener(this.completionListener);
				this.mediaPlayer.setOnErrorListener(this.errorListener);
				this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
				this.bufferPercentage = 0;
				this.mediaPlayer.setDataSource(this.mContext, this.videoUri);
				this.mediaPlayer.setDisplay(this.surfaceHolder);
				this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				this.mediaPlayer.setScreenOnWhilePlaying(true);
				// prepareAsync returns at once. The prepared listener is called later, so the
				// state is only PREPARING at this point.
				this.mediaPlayer.prepareAsync();
				this.currentState = STATE_PREPARING;
				// The controller is attached while PREPARING, so it starts disabled because
				// isInPlaybackState is false.
				this.attachMediaController();
			}
			catch (IOException ex) {
				Log.w(this.TAG, "Unable to open content: " + this.videoUri, ex);
				this.currentState = STATE_ERROR;
				this.targetState = STATE_ERROR;
				// Open failures go through the same error listener as playback errors, with
				// MEDIA_ERROR_UNKNOWN and extra 0.
				this.errorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			catch (IllegalArgumentException ex2) {
				Log.w(this.TAG, "Unable to open content: " + this.videoUri, ex2);
				this.currentState = STATE_ERROR;
				this.targetState = STATE_ERROR;
				this.errorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * Needs both a player and a controller. The controller anchors to the parent view when there
	 * is one, otherwise to this view, and is enabled only in a playback state.
	 */
	private void attachMediaController() {
		if (this.mediaPlayer != null && this.mediaController != null) {
			this.mediaController.setMediaPlayer(this);
			View view;
			if (this.getParent() instanceof View) {
				view = (View)this.getParent();
			}
			else {
				view = this;
			}
			this.mediaController.setAnchorView(view);
			this.mediaController.setEnabled(this.isInPlaybackState());
		}
	}

	private int getResumePosition() {
		return this.resumePosition;
	}

	private void toggleMediaControls() {
		if (this.mediaController.isShowing()) {
			this.mediaController.hide();
		}
		else {
			this.mediaController.show();
		}
	}

	/**
	 * True from PREPARED onward; false with no player or in the error, idle and preparing states.
	 */
	private boolean isInPlaybackState() {
		return this.mediaPlayer != null && this.currentState != STATE_ERROR && this.currentState != STATE_IDLE && this.currentState != STATE_PREPARING;
	}

	private boolean toggleScreenMode() {
		this.layoutToggled = !this.layoutToggled;
		this.setLayoutParams((RelativeLayout.LayoutParams)this.getLayoutParams());
		return this.layoutToggled;
	}

	/**
	 * Moves 15 seconds ahead of the current position. seekTo applies it now or stores it for
	 * later.
	 */
	private void fastForward() {
		this.seekTo(this.getCurrentPosition() + 15000);
	}

	private BitmapLoader getBitmapLoader() {
		return this.bitmapLoader;
	}

	private boolean isPaused() {
		return this.currentState == STATE_PAUSED;
	}

	private boolean isStartLocked() {
		return this.startLocked;
	}

	private boolean isStartBlocked() {
		return this.startBlocked;
	}

	private void reserved(final int n) {
	}

	private void setBitmapLoader(final BitmapLoader bitmapLoader) {
		this.bitmapLoader = bitmapLoader;
	}

	private void setStartLocked(final boolean startLocked) {
		this.startLocked = startLocked;
	}

	private void setStartBlocked(final boolean startBlocked) {
		this.startBlocked = startBlocked;
	}

	/**
	 * AT_MOST falls through to default, giving the smaller of the two sizes. For example, desired
	 * 800 with AT_MOST 600 gives 600, UNSPECIFIED gives 800, and EXACTLY always gives the spec
	 * size.
	 */
	private static int resolveAdjustedSize(int desiredSize, final int measureSpec) {
		final int mode = View.MeasureSpec.getMode(measureSpec);
		final int size = View.MeasureSpec.getSize(measureSpec);
		switch (mode) {
			case View.MeasureSpec.AT_MOST: {
				desiredSize = Math.min(desiredSize, size);
			}
			default: {
				return desiredSize;
			}
			case View.MeasureSpec.EXACTLY: {
				return size;
			}
		}
	}

	/**
	 * Moves 15 seconds back. seekTo's floor means a position of 8000 gives -7000, which is raised
	 * to 1000.
	 */
	private void rewind() {
		this.seekTo(this.getCurrentPosition() - 15000);
	}

	/**
	 * Hides any previous controller before replacing it, then anchors the new one if a player
	 * exists.
	 */
	private void setMediaController(final MediaController mediaController) {
		if (this.mediaController != null) {
			this.mediaController.hide();
		}
		this.mediaController = mediaController;
		this.attachMediaController();
	}

	/**
	 * Resets any pending seek so the new video starts from the beginning, then opens it and
	 * requests a relayout.
	 */
	private void setVideoURI(final Uri videoUri) {
		Log.w(this.TAG, "URI : " + videoUri);
		this.videoUri = videoUri;
		this.seekPosition = 0;
		this.openVideo();
		this.requestLayout();
		this.invalidate();
	}

	@Override
	public boolean canPause() {
		return this.canPauseFlag;
	}

	@Override
	public boolean canSeekBackward() {
		return this.canSeekBackwardFlag;
	}

	@Override
	public boolean canSeekForward() {
		return this.canSeekForwardFlag;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	/**
	 * bufferPercentage is reset to 0 by openVideo. The buffering listener is expected to update
	 * it, and 0 is returned when there is no player.
	 */
	@Override
	public int getBufferPercentage() {
		if (this.mediaPlayer != null) {
			return this.bufferPercentage;
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (this.isInPlaybackState()) {
			return this.mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Outside a playback state this returns -1 and also overwrites the cache. Inside one, the
	 * player is queried until it reports a positive duration.
	 */
	@Override
	public int getDuration() {
		if (this.isInPlaybackState()) {
			if (this.duration > 0) {
				return this.duration;
			}
			this.duration = this.mediaPlayer.getDuration();
			return this.duration;
		}
		else {
			this.duration = -1;
			return this.duration;
		}
	}

	@Override
	public boolean isPlaying() {
		return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
	}

	/**
	 * reset() runs before release(); clearTargetState also clears targetState, while false keeps the
	 * pending play or pause intent.
	 */
	public final void releasePlayer(final boolean clearTargetState) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = STATE_IDLE;
			if (clearTargetState) {
				this.targetState = STATE_IDLE;
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// Back, volume, menu and call keys bypass all handling here. Only other keys, with a
		// prepared player and a controller, are acted on.
		final boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (this.isInPlaybackState() && isKeyCodeSupported && this.mediaController != null) {
			// Play/pause and headset hook toggle playback: pausing shows the controls, starting
			// hides them, and the key is consumed.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (this.mediaPlayer.isPlaying()) {
					this.pause();
					this.mediaController.show();
					return true;
				}
				this.start();
				this.mediaController.hide();
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && this.mediaPlayer.isPlaying()) {
				this.pause();
				this.mediaController.show();
			}
			else {
				this.toggleMediaControls();
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Only when both dimensions are EXACTLY are the given sizes used directly. Otherwise
	 * SurfaceView's default measuring applies, and the video size plays no part here.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
			this.setMeasuredDimension(widthSize, heightSize);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {
		if (this.isInPlaybackState() && this.mediaController != null) {
			this.toggleMediaControls();
		}
		return false;
	}

	@Override
	public boolean onTrackballEvent(final MotionEvent motionEvent) {
		if (this.isInPlaybackState() && this.mediaController != null) {
			this.toggleMediaControls();
		}
		return false;
	}

	@Override
	public void pause() {
		if (this.isInPlaybackState() && this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.pause();
			this.currentState = STATE_PAUSED;
		}
		this.targetState = STATE_PAUSED;
	}

	/**
	 * Any target under 1000 ms is raised to 1000, so seekTo(500) and seekTo(-7000) both go to
	 * 1000. In a playback state the seek is applied now, otherwise it is kept in seekPosition.
	 */
	@Override
	public void seekTo(final int msec) {
		int position = msec;
		if (msec < 1000) {
			position = 1000;
		}
		if (this.isInPlaybackState()) {
			this.mediaPlayer.seekTo(position);
			this.seekPosition = 0;
			this.resumePosition = 0;
			return;
		}
		this.seekPosition = position;
		this.resumePosition = 0;
	}

	public final void setOnCompletionListener(final MediaPlayer.OnCompletionListener userCompletionListener) {
		this.userCompletionListener = userCompletionListener;
	}

	public final void setOnErrorListener(final MediaPlayer.OnErrorListener mOnErrorListener) {
		this.mOnErrorListener = mOnErrorListener;
	}

	public final void setOnPreparedListener(final MediaPlayer.OnPreparedListener mOnPreparedListener) {
		this.mOnPreparedListener = mOnPreparedListener;
	}

	/**
	 * Parses the path as a URI, then follows the same steps as setVideoURI.
	 */
	public final void setVideoPath(final String path) {
		final Uri uri = Uri.parse(path);
		Log.w(this.TAG, "URI : " + uri);
		this.videoUri = uri;
		this.seekPosition = 0;
		this.openVideo();
		this.requestLayout();
		this.invalidate();
	}

	@Override
	public void start() {
		if (!this.startLocked && !this.startBlocked && this.isInPlaybackState()) {
			this.mediaPlayer.start();
			this.currentState = STATE_PLAYING;
		}
		this.targetState = STATE_PLAYING;
	}

	public final void stopPlayback() {
		if (this.mediaPlayer != null) {
			// Unlike releasePlayer, this calls stop() instead of reset(), clears both states and
			// hides the view.
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = STATE_IDLE;
			this.targetState = STATE_IDLE;
			this.setVisibility(View.INVISIBLE);
		}
	}
}
