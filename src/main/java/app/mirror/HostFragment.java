package app.mirror;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.zzd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.webrtc.AudioTrack;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.ArrayList;
import java.util.Collection;

import app.server.HttpServer;
import app.ui.LicenseErrorCallback;
import app.ui.LogcatCrashHandler;
import app.ui.UiHelpers;
import de.zallarex.screen.mirroring.app.MainActivity;
import de.zallarex.screen.mirroring.app.R;
import de.zallarex.screen.mirroring.app.util.MirroringService;
import device.DeviceInfo;
import okhttp3.OkHttpClient;

/** The main activity: intro, settings, TV discovery and the mirroring session (HTTP or WebRTC). */
public abstract class HostFragment extends androidx.appcompat.app.AppCompatActivity {

  public static Context context;
  public static Context appContext;
  public static HostFragment instance;
  public static boolean isTv;
  public static boolean isTablet;
  public static boolean soundEnabled;
  public static boolean sessionActive;
  public static boolean showStopToast;
  public static boolean pipMode;
  public static boolean projectionReady;
  public static boolean licenseVerified;
  public static boolean cameraAvailable;
  public static boolean canRecordAudio;
  public static boolean keepAwake;
  public static boolean toastEnabled;
  public static boolean virtualDisplayReady;
  public static MediaProjection mediaProjection;

  public SharedPreferences preferences;
  public SharedPreferences.Editor preferencesEditor;
  public FirebaseAnalytics analytics;
  public Boolean proEdition = Boolean.FALSE;
  public String purchaseSource;
  public String errorMessage;
  public Handler handler;
  public OkHttpClient httpClient;
  public Toast toast;
  public zzd reviewManager;
  public ReviewInfo reviewInfo;

  // Views of activity_main.xml
  public View rootView;
  public View animatedBackground;
  public View bannerView;
  public View rootLayout;
  public View contentView;
  public View introPanel;
  public View welcomePage;
  public View introFirstPage;
  public View introSecondPage;
  public View introThirdPage;
  public View introPage;
  public View permissionPage;
  public TextView permissionLabel;
  public Button notificationButton;
  public View.OnClickListener notificationClickListener;
  public View skipPage;
  public View footerView;
  public Button laterButton;
  public Button skipButton;
  public Button actionButton;
  public Button finishButton;
  public View mainLayout;
  public View statusView;
  public TextView statusTitleView;
  public TextView statusMessageView;
  public TextView statusDetailView;
  public View startLayout;
  public View actionLayout;
  public View primaryActionView;
  public View secondaryActionView;
  public View sessionLayout;
  public EditText searchField;
  public View hintView;
  public View deviceListSection;
  public ListView deviceListView;
  public View emptyView;
  public View controlPanel;
  public View menuPanel;
  public View popupPanel;
  public View hintPanel;
  public TextView infoText;
  public View freePanel;
  public View upgradeBadge;
  public View proPanel;
  public View proHint;
  public TextView modeTitleView;
  public View modeDetailsView;
  public View standardOptionsView;
  public MultiStateToggleButton compressionToggle;
  public MultiStateToggleButton frameRateToggle;
  public MultiStateToggleButton errorState;
  public Spinner codecSpinner;
  public View supermodeOptionsView;
  public CompoundButton soundSwitch;
  public CheckBox soundCheckBox;
  public CheckBox audioCheckBox;
  public CompoundButton supermodeSwitch;
  public View alternativeOption;
  public CompoundButton alternativeSwitch;
  public CompoundButton confirmSwitch;
  public CompoundButton batteryOptimizationSwitch;
  public View countdownLayout;
  public TextView countdownButton;
  public View countdownHint;
  public TextView countdownHintText;
  public View overlayView;
  public ImageView iconView;
  public View overlayLayout;
  public View fullscreenPanel;
  public View placeholderView;
  public View progressView;
  public View anchorView;
  public View snackbarAnchor;
  public View recordingAppButton;
  public Button topButton;
  public Button bottomButton;
  public View.OnClickListener topClickListener;
  public View.OnClickListener bottomClickListener;
  public View alternateAnchor;
  public View overlayAnchor;
  public View overlaySnackbarAnchor;
  public View pinnedView;
  public View fallbackView;
  public BaseAdView secondaryAdView;

  // Dialogs
  public Dialog dialog;
  public Dialog statusDialog;
  public Dialog progressDialog;
  public Dialog quickDialog;
  public Dialog waitDialog;
  public boolean isDialogShowing;
  public boolean exitDialogShowing;

  // Settings
  public int compressionRate;
  public int frameRate;
  public int resolutionRate;
  public String selectedCodec = "";
  public CharSequence codecPreference;
  public Collection<String> codecNames;
  public boolean supermodeEnabled;
  public boolean alternativeEnabled;
  public boolean autoResolution;
  public int uiNightMode;

  // Intro and UI state
  public boolean launchingExternal;
  public boolean updatePending;
  public boolean restartPending;
  public boolean keyReady;
  public boolean keepReady;
  public boolean sessionStarted;
  public boolean captureRequested;
  public boolean capturing;
  public int activeCount;
  public boolean portrait;
  public boolean skipResumeCheck;
  public boolean consumePurchases;
  public AppLifecycleListener lifecycleListener;
  public SignalingHandler signalingHandler;
  public int projectionResultCode;
  public Intent projectionResultData;
  public boolean rotating;
  public OrientationTracker orientationTracker;

  // TV discovery and connection
  public DiscoveryManager discoveryManager;
  public ConnectableDevice connectableDevice;
  public ConnectableDeviceListener deviceListener;
  public String protocol = "";
  public String receiverUserAgent = "";
  public String upgradeKey = "";

  // Capture
  public MediaProjectionManager mediaProjectionManager;
  public VirtualDisplay virtualDisplay;
  public ImageReader imageReader;
  public boolean imageReaderReady;
  public boolean skipSizeWait;
  public int displayWidth;
  public int displayHeight;
  public int displayDensity;
  public int screenWidth;
  public int screenHeight;
  public int encodingMode;
  public boolean encodingLocked;
  public int pingThroughput;
  public Runnable resolutionTimeout;

  // HTTP path
  public HttpServer serverSocket;
  public boolean serverRunning;
  public int localPort;
  public byte[] imageBytes;
  public boolean imageServed;
  public boolean pendingRawResource;
  public int resourceId;

  // WebRTC path
  public String sessionKey;
  public DatabaseReference databaseReference;
  public ValueEventListener sessionListener;
  public boolean awaitingOffer;
  public boolean senderReady;
  public boolean receiverReady;
  public boolean senderCleared;
  public EglBase.Context eglContext;
  public SurfaceTextureHelper surfaceTextureHelper;
  public JavaAudioDeviceModule audioDeviceModule;
  public PeerConnectionFactory peerConnectionFactory;
  public PeerConnection peerConnection;
  public MediaConstraints audioConstraints;
  public MediaConstraints sdpConstraints;
  public VideoSource videoSource;
  public VideoTrack videoTrack;
  public AudioTrack audioTrack;
  public ScreenCapturer capturer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    context = this;
    appContext = getApplicationContext();
    Thread.setDefaultUncaughtExceptionHandler(new LogcatCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    DeviceInfo.init(appContext);
    isTv = DeviceInfo.isTvDevice();
    isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
    cameraAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    canRecordAudio = getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    uiNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    handler = new Handler(Looper.getMainLooper());
    httpClient = new OkHttpClient();
    analytics = FirebaseAnalytics.getInstance(this);
    mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    signalingHandler = new SignalingHandler(this);
    resolutionTimeout = () -> signalingHandler.onResolutionChosen(errorState.getValue());

    preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    preferencesEditor = preferences.edit();
    proEdition = preferences.getBoolean("iapPurchasedPro", false);
    selectedCodec = preferences.getString("codec", "");
    codecPreference = selectedCodec;
    compressionRate = preferences.getInt("compressionRate", 50);
    frameRate = preferences.getInt("frameRate", 15);
    resolutionRate = preferences.getInt("resolutionRate", 720);
    soundEnabled = preferences.getBoolean("soundEnabled", false);
    supermodeEnabled = preferences.getBoolean("supermodeEnabled", true);
    alternativeEnabled = preferences.getBoolean("alternativeEnabled", false);

    setContentView(R.layout.activity_main);
    findViews();
    applySettingsToViews();
    wireListeners();
    // Edge to edge: the root view keeps its own padding plus the system bars, cutout and keyboard.
    WindowInsetsListener insetsListener = new WindowInsetsListener(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
    rootView.setOnApplyWindowInsetsListener((view, insets) -> {
      insetsListener.onApplyWindowInsets(view, new androidx.core.view.WindowInsetsCompat(insets));
      return android.view.WindowInsets.CONSUMED;
    });

    // The licence check starts with the activity; its callback decides what the user may do.
    UiHelpers.piracyChecker = new PiracyChecker(this, new LicenseErrorCallback(this, true));
    UiHelpers.piracyChecker.start();

    if (this instanceof MainActivity) {
      // Ad areas of the free edition: a failed banner leaves its placeholder, which a tap turns
      // into the purchase; the layout listeners let the banners load once the views are laid out.
      MainActivity main = (MainActivity) this;
      main.topAdLayout = findViewById(R.id.topAdLayout);
      main.adContainer = findViewById(R.id.adContainer);
      main.bottomAdLayout = findViewById(R.id.bottomAdLayout);
      main.overlayAdLayout = findViewById(R.id.overlayAdLayout);
      main.topAdLayout.setOnClickListener(new AdBannerClickListener(main, 0));
      main.overlayAdLayout.setOnClickListener(new AdBannerClickListener(main, 1));
      main.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(main, 0));
      main.bottomAdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(main, 1));
      main.adController = new RewardedLoadCallback(main);
      main.appOpenAdHolder = new FullScreenAdCallback(main, 0);
      MobileAds.initialize(this, new AdInitListener((MainActivity) this));
      ((MainActivity) this).billingManager = new app.billing.BillingManager();
      ((MainActivity) this).billingManager.activity = (MainActivity) this;
      ((MainActivity) this).billingManager.startConnection();
    }

    DiscoveryManager.init(appContext);
    discoveryManager = DiscoveryManager.getInstance();
    deviceListener = new DeviceConnectionListener(this);
    discoveryManager.addListener(new com.connectsdk.discovery.DiscoveryManagerListener() {
      @Override
      public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        refreshDeviceList();
        // A Roku TV is mirrored to through the Roku companion app: the snackbar opens or offers it.
        if (device.getServiceByName("Roku") != null) {
          runOnUiThread(new RokuAppCheckRunnable(HostFragment.this));
        }
      }

      @Override
      public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        refreshDeviceList();
      }

      @Override
      public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        refreshDeviceList();
      }

      @Override
      public void onDiscoveryFailed(DiscoveryManager manager, com.connectsdk.service.command.ServiceCommandError error) {
      }
    });
    discoveryManager.start();

    lifecycleListener = new AppLifecycleListener(this);
    getApplication().registerActivityLifecycleCallbacks(lifecycleListener);

    if (preferences.getBoolean("showIntroDone", false)) {
      showMainScreen();
      // The intro's last page asks for a review (ActionClickListener 1); later starts prepare one.
      runOnUiThread(new UiTaskRunnable(this, 2));
    } else {
      showNoConnection();
    }
    runOnUiThread(new UiTaskRunnable(this, 0));
    // The store check of the screen-recording app does blocking I/O: off the main thread.
    new Thread(new UiTaskRunnable(this, 6)).start();
  }

  public void findViews() {
    rootView = findViewById(R.id.rootView);
    animatedBackground = findViewById(R.id.animatedBackground);
    bannerView = findViewById(R.id.bannerView);
    rootLayout = findViewById(R.id.rootLayout);
    contentView = findViewById(R.id.contentView);
    introPanel = findViewById(R.id.introPanel);
    welcomePage = findViewById(R.id.welcomePage);
    introFirstPage = findViewById(R.id.introFirstPage);
    introSecondPage = findViewById(R.id.introSecondPage);
    introThirdPage = findViewById(R.id.introThirdPage);
    // The intro code names page 2 (notification permission) introPage as well, page 4 (free
    // edition) freePanel and page 5 proPanel: same pages, same views.
    introPage = findViewById(R.id.permissionPage);
    permissionPage = findViewById(R.id.permissionPage);
    permissionLabel = findViewById(R.id.permissionLabel);
    notificationButton = findViewById(R.id.notificationButton);
    skipPage = findViewById(R.id.skipPage);
    footerView = findViewById(R.id.footerView);
    laterButton = findViewById(R.id.laterButton);
    skipButton = findViewById(R.id.skipButton);
    actionButton = findViewById(R.id.actionButton);
    finishButton = findViewById(R.id.finishButton);
    mainLayout = findViewById(R.id.mainLayout);
    statusView = findViewById(R.id.statusView);
    statusTitleView = findViewById(R.id.statusTitleView);
    statusMessageView = findViewById(R.id.statusMessageView);
    statusDetailView = findViewById(R.id.statusDetailView);
    startLayout = findViewById(R.id.startLayout);
    actionLayout = findViewById(R.id.actionLayout);
    primaryActionView = findViewById(R.id.primaryActionView);
    secondaryActionView = findViewById(R.id.secondaryActionView);
    sessionLayout = findViewById(R.id.sessionLayout);
    topButton = findViewById(R.id.topButton);
    bottomButton = findViewById(R.id.bottomButton);
    searchField = findViewById(R.id.searchField);
    hintView = findViewById(R.id.hintView);
    deviceListSection = findViewById(R.id.deviceListSection);
    deviceListView = findViewById(R.id.deviceListView);
    emptyView = findViewById(R.id.emptyView);
    controlPanel = findViewById(R.id.controlPanel);
    menuPanel = findViewById(R.id.menuPanel);
    popupPanel = findViewById(R.id.popupPanel);
    hintPanel = findViewById(R.id.hintPanel);
    infoText = findViewById(R.id.infoText);
    freePanel = findViewById(R.id.introFirstPage);
    upgradeBadge = findViewById(R.id.upgradeBadge);
    proPanel = findViewById(R.id.introSecondPage);
    proHint = findViewById(R.id.proHint);
    modeTitleView = findViewById(R.id.modeTitleView);
    modeDetailsView = findViewById(R.id.modeDetailsView);
    standardOptionsView = findViewById(R.id.standardOptionsView);
    compressionToggle = findViewById(R.id.compressionToggle);
    frameRateToggle = findViewById(R.id.frameRateToggle);
    errorState = findViewById(R.id.errorState);
    codecSpinner = findViewById(R.id.codecSpinner);
    supermodeOptionsView = findViewById(R.id.supermodeOptionsView);
    soundSwitch = findViewById(R.id.soundSwitch);
    soundCheckBox = findViewById(R.id.soundCheckBox);
    audioCheckBox = findViewById(R.id.audioCheckBox);
    supermodeSwitch = findViewById(R.id.supermodeSwitch);
    alternativeOption = findViewById(R.id.alternativeOption);
    alternativeSwitch = findViewById(R.id.alternativeSwitch);
    confirmSwitch = findViewById(R.id.confirmSwitch);
    batteryOptimizationSwitch = findViewById(R.id.batteryOptimizationSwitch);
    countdownLayout = findViewById(R.id.countdownLayout);
    countdownButton = findViewById(R.id.countdownButton);
    countdownHint = findViewById(R.id.countdownHint);
    countdownHintText = findViewById(R.id.countdownHintText);
    overlayView = findViewById(R.id.overlayView);
    iconView = findViewById(R.id.iconView);
    // The snackbar tasks and the resume check name the overlay overlayLayout as well: same view.
    // overlayAdLayout is the intro banner's placeholder (MainActivity.overlayAdLayout).
    overlayLayout = findViewById(R.id.overlayView);
    overlaySnackbarAnchor = findViewById(R.id.overlaySnackbarAnchor);
    fullscreenPanel = findViewById(R.id.fullscreenPanel);
    placeholderView = findViewById(R.id.placeholderView);
    progressView = findViewById(R.id.progressView);
    pinnedView = findViewById(R.id.pinnedView);
    fallbackView = findViewById(R.id.fallbackView);
    overlayAnchor = findViewById(R.id.overlayAnchor);
    alternateAnchor = findViewById(R.id.alternateAnchor);
    anchorView = findViewById(R.id.anchorView);
    snackbarAnchor = findViewById(R.id.snackbarAnchor);
    recordingAppButton = findViewById(R.id.recordingAppButton);
  }

  /** Shows the stored settings on the switches, toggles and the codec spinner. */
  public void applySettingsToViews() {
    compressionToggle.setElements(getResources().getStringArray(R.array.compression_options));
    frameRateToggle.setElements(getResources().getStringArray(R.array.frame_rate_options));
    errorState.setElements(getResources().getStringArray(R.array.resolution_options));
    int[] compressionValues = {-1, 70, 50, 20, 0};
    int[] frameRateValues = {15, 24, 25, 30, 60};
    int[] resolutionValues = {540, 720, 1080, 0};
    compressionToggle.setValue(Math.max(0, indexOf(compressionValues, compressionRate)));
    frameRateToggle.setValue(Math.max(0, indexOf(frameRateValues, frameRate)));
    errorState.setValue(Math.max(0, indexOf(resolutionValues, resolutionRate)));
    autoResolution = resolutionRate == 0;

    ArrayList<String> names = new ArrayList<>();
    for (String name : getResources().getStringArray(R.array.codec_options)) {
      names.add(name);
    }
    codecNames = names;
    if (names.contains(selectedCodec)) {
      codecSpinner.setSelection(names.indexOf(selectedCodec), false);
    }

    soundSwitch.setEnabled(supermodeEnabled);
    soundSwitch.setChecked(supermodeEnabled && soundEnabled);
    audioCheckBox.setChecked(preferences.getBoolean("shareOneAppEnabled", false));
    supermodeSwitch.setChecked(supermodeEnabled);
    standardOptionsView.setVisibility(supermodeEnabled ? View.GONE : View.VISIBLE);
    supermodeOptionsView.setVisibility(supermodeEnabled ? View.VISIBLE : View.GONE);
    alternativeSwitch.setChecked(alternativeEnabled);
    if (alternativeEnabled) {
      modeTitleView.setText(R.string.mode_alternative_title);
      modeDetailsView.setVisibility(View.GONE);
      contentView.setVisibility(View.GONE);
    }
    batteryOptimizationSwitch.setChecked(preferences.getBoolean("isBatteryOptimizationIgnored", false));
    upgradeBadge.setVisibility(proEdition ? View.GONE : View.VISIBLE);
    refreshSpinners();
  }

  private static int indexOf(int[] values, int value) {
    for (int i = 0; i < values.length; i++) {
      if (values[i] == value) {
        return i;
      }
    }
    return -1;
  }

  public void wireListeners() {
    // Intro: the "next" button moves on from whichever page is showing.
    // Page 1 welcome (16), page 2 notification permission (MainButtonClickListener 3 closes it),
    // page 4 free edition (0), page 5 (1), page 6 (finish, 3).
    actionButton.setOnClickListener(v -> {
      if (welcomePage.getVisibility() == View.VISIBLE) {
        new ActionClickListener(this, 16).onClick(v);
      } else if (permissionPage.getVisibility() == View.VISIBLE) {
        notificationClickListener.onClick(v);
      } else if (introFirstPage.getVisibility() == View.VISIBLE) {
        new ActionClickListener(this, 0).onClick(v);
      } else if (introSecondPage.getVisibility() == View.VISIBLE) {
        new ActionClickListener(this, 1).onClick(v);
      } else {
        finishButton.performClick();
      }
    });
    // The permission button turns into this once notifications are allowed (MainButtonClickListener 4).
    notificationClickListener = new MainButtonClickListener(this, 3);
    notificationButton.setOnClickListener(new MainButtonClickListener(this, 4));
    finishButton.setOnClickListener(v -> {
      new ActionClickListener(this, 3).onClick(v);
      showMainScreen();
    });
    // Skipping leaves the intro for the code entry; the intro shows again on the next start.
    skipButton.setOnClickListener(v -> {
      new MainButtonClickListener(this, 7).onClick(v);
      showMainScreen();
    });
    laterButton.setOnClickListener(v -> actionButton.performClick());
    // A tap on an intro page's offer starts the upgrade with that page as the purchase source.
    permissionPage.setOnClickListener(new ActionClickListener(this, 25));
    introFirstPage.setOnClickListener(new MainButtonClickListener(this, 8));
    introSecondPage.setOnClickListener(new ActionClickListener(this, 2));
    findViewById(R.id.freePanel).setOnClickListener(new MainButtonClickListener(this, 1));
    upgradeBadge.setOnClickListener(new MainButtonClickListener(this, 1));
    proHint.setOnClickListener(new MainButtonClickListener(this, 0));
    infoText.setOnClickListener(new ActionClickListener(this, 13));
    hintView.setOnClickListener(new ActionClickListener(this, 26));
    findViewById(R.id.restoreButton).setOnClickListener(new MainButtonClickListener(this, 2));

    // Start and stop of a session.
    // With a TV code entered, the free edition starts through the rewarded ad (MultiTaskRunnable
    // 6); once that step has let a start through (sessionStarted), the start goes on directly.
    topClickListener = v -> {
      if (proEdition || sessionStarted || TextUtils.isEmpty(searchField.getText())) {
        connectOrPrompt(false);
      } else {
        new MultiTaskRunnable(new WrapperHolder(new UiTaskRunnable(this, 3)), 6).run();
      }
    };
    bottomClickListener = new MainButtonClickListener(this, 6);
    topButton.setOnClickListener(topClickListener);
    bottomButton.setOnClickListener(bottomClickListener);
    primaryActionView.setOnClickListener(topClickListener);
    // The running-session panel opens the session dialog (slides, end session, hide).
    sessionLayout.setOnClickListener(v -> runOnUiThread(new UiTaskRunnable(this, 18)));
    secondaryActionView.setOnClickListener(new MainButtonClickListener(this, 5));
    hintPanel.setOnClickListener(new ActionClickListener(this, 11));
    countdownButton.setOnClickListener(new ActionClickListener(this, 27));

    // The code the TV shows.
    searchField.setImeOptions(EditorInfo.IME_ACTION_GO);
    searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
    deviceListView.setOnItemClickListener(new DeviceListClickListener(this, 0));
    deviceListView.setEmptyView(emptyView);

    // Settings.
    compressionToggle.setOnValueChangedListener(new ValueSelectListener(this, 0));
    frameRateToggle.setOnValueChangedListener(new ValueSelectListener(this, 1));
    errorState.setOnValueChangedListener(value -> signalingHandler.onResolutionChosen(value));
    findViewById(R.id.compressionMenuButton).setOnClickListener(new StringArrayPopupClickListener(this, findViewById(R.id.compressionMenuButton), R.array.compression_options, compressionToggle));
    findViewById(R.id.frameRateMenuButton).setOnClickListener(new StringArrayPopupClickListener(this, findViewById(R.id.frameRateMenuButton), R.array.frame_rate_options, frameRateToggle));
    findViewById(R.id.resolutionMenuButton).setOnClickListener(new StringArrayPopupClickListener(this, findViewById(R.id.resolutionMenuButton), R.array.resolution_options, errorState));
    findViewById(R.id.codecMenuButton).setOnClickListener(new SpinnerPopupClickListener(this, findViewById(R.id.codecMenuButton), codecSpinner));
    codecSpinner.setOnItemSelectedListener(new CodecSpinnerListener(this, 0));
    audioCheckBox.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
    confirmSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
    batteryOptimizationSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
    supermodeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
    soundSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
    alternativeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));
    findViewById(R.id.connectionTypeButton).setOnClickListener(new ActionClickListener(this, 15));
    findViewById(R.id.appearanceButton).setOnClickListener(new SharedClickListener(getResources().getStringArray(R.array.appearance_options), 5));

    // More: the links and sharing. Any code without its own case (-1) opens the TV Cast app's
    // store page for the chosen TV (protocol).
    findViewById(R.id.storePageButton).setOnClickListener(new ActionClickListener(this, 4));
    findViewById(R.id.shareAppButton).setOnClickListener(new ActionClickListener(this, 14));
    findViewById(R.id.companionAppsButton).setOnClickListener(new ActionClickListener(this, 17));
    findViewById(R.id.companionStoreButton).setOnClickListener(new ActionClickListener(this, -1));
    findViewById(R.id.remoteAppButton).setOnClickListener(new ActionClickListener(this, 19));
    findViewById(R.id.channelVideoButton).setOnClickListener(new ActionClickListener(this, 21));
    findViewById(R.id.wifiSettingsButton).setOnClickListener(new ActionClickListener(this, 24));
    findViewById(R.id.shareReceiverLinkButton).setOnClickListener(new ActionClickListener(this, 28));
    findViewById(R.id.qrScannerAppButton).setOnClickListener(new DialogButtonClickListener(8));
    recordingAppButton.setOnClickListener(new ActionClickListener(this, 23));
  }

  /** First run: the intro's first page. */
  public void showNoConnection() {
    introPanel.setVisibility(View.VISIBLE);
    welcomePage.setVisibility(View.VISIBLE);
    mainLayout.setVisibility(View.GONE);
  }

  /** Later runs: the main start screen. */
  public void showMainScreen() {
    introPanel.setVisibility(View.GONE);
    mainLayout.setVisibility(View.VISIBLE);
    startLayout.setVisibility(View.VISIBLE);
    sessionLayout.setVisibility(View.GONE);
  }

  /** Shows the TVs the discovery found. */
  public void refreshDeviceList() {
    if (discoveryManager == null) {
      return;
    }
    runOnUiThread(() -> {
      // Each row shows the TV's name; the row's item stays the device that DeviceListClickListener reads.
      deviceListView.setAdapter(new ArrayAdapter<ConnectableDevice>(this, android.R.layout.simple_list_item_1, new ArrayList<>(discoveryManager.getAllDevices().values())) {
        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
          TextView row = (TextView) super.getView(position, convertView, parent);
          row.setText(getItem(position).getFriendlyName());
          return row;
        }
      });
      runOnUiThread(new UiTaskRunnable(this, 7));
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100) {
      captureRequested = false;
      if (resultCode != Activity.RESULT_OK || data == null) {
        runOnUiThread(new UiTaskRunnable(this, 11));
        // The countdown's automatic start got no capture consent: the user has to tap start.
        runOnUiThread(new NoticeSnackbarTask(this));
        return;
      }
      projectionReady = true;
      // Supermode runs the WebRTC session, otherwise the old engine serves JPEG frames over HTTP.
      handler.post(new MediaProjectionStartRunnable(this, resultCode, data, supermodeEnabled ? 0 : 1));
      return;
    }
    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("barcode") != null) {
      searchField.setText(data.getStringExtra("barcode"));
      connectOrPrompt(false);
    }
  }

  /** Answers of the permission requests: camera (2, scanner), notifications (31, intro), microphone (42, capture). */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    if (requestCode == 2) {
      if (granted) {
        checkCameraAndScan(this);
      } else {
        runOnUiThread(new UiTaskRunnable(this, 20));
      }
    } else if (requestCode == 31) {
      // Allowed: the button goes on like "next". Refused: the system asks no more, so the
      // button explains that notifications are off.
      if (granted) {
        notificationButton.setOnClickListener(notificationClickListener);
      } else {
        notificationButton.setOnClickListener(new DialogButtonClickListener(7));
        notificationButton.performClick();
      }
    } else if (requestCode == 42) {
      runOnUiThread(new UiTaskRunnable(this, granted ? 4 : 19));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Back in the app: a system night-mode change recreates the screen when the appearance follows the system.
    runOnUiThread(new UiTaskRunnable(this, 13));
  }

  @Override
  protected void onDestroy() {
    if (lifecycleListener != null) {
      getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
    }
    if (discoveryManager != null) {
      discoveryManager.stop();
    }
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  public static ContextThemeWrapper createThemedContext() {
    return new ContextThemeWrapper(context, R.style.AppTheme_DialogTheme);
  }

  public static Context getDialogContext() {
    return createThemedContext();
  }

  /** Starts the QR-code scanner for the TV's code, asking for the camera first. */
  public static void checkCameraAndScan(HostFragment activity) {
    if (activity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
      activity.requestPermissions(new String[] {"android.permission.CAMERA"}, 2);
      return;
    }
    activity.startActivityForResult(new Intent(activity, de.zallarex.screen.mirroring.app.barcodereader.BarcodeCaptureActivity.class), 9001);
  }

  public static void openWifiDisplaySettings(HostFragment activity) {
    activity.launchingExternal = true;
    try {
      activity.startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
    } catch (android.content.ActivityNotFoundException e) {
      activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
  }

  /** Runs when the countdown ends: the countdown is hidden and screen capture is requested. */
  public static void updateCaptureResolution(HostFragment activity) {
    activity.runOnUiThread(new UiTaskRunnable(activity, 24));
    // With device sound on (supermode), the device-sound dialog comes first; its Continue asks
    // for the capture (UiTaskRunnable 23).
    activity.runOnUiThread(new UiTaskRunnable(activity, activity.supermodeEnabled && soundEnabled ? 22 : 23));
  }

  /** Disconnects from the TV named by the text and ends the session. */
  public static void sendLogReport(HostFragment activity, String deviceName) {
    Log.i("HostFragment", "disconnect " + deviceName);
    activity.scheduleRetry();
    activity.cleanupSession();
  }

  public Dialog getWaitDialog() {
    if (waitDialog == null) {
      waitDialog = new Dialog(createThemedContext());
    }
    return waitDialog;
  }

  public abstract void onSessionStart();

  public abstract void onSessionStop();

  public abstract void onSessionReset();

  public abstract void onSessionClose();

  public abstract void setConnected(boolean connected);

  /** Takes the code from the code field and starts a session with that TV. */
  public void connectOrPrompt(boolean prompt) {
    // While a session runs the same call ends it (the session dialog's end button).
    if (sessionStarted || sessionActive) {
      scheduleRetry();
      cleanupSession();
      return;
    }
    String key = searchField.getText().toString().toUpperCase().replaceAll("[^A-Z0-9]", "");
    if (TextUtils.isEmpty(key)) {
      if (prompt) {
        searchField.requestFocus();
      } else {
        statusMessageView.setText(R.string.hint_text);
      }
      return;
    }
    sessionKey = key;
    keyReady = keepReady;
    sessionStarted = true;
    runOnUiThread(new UiTaskRunnable(this, 3));
  }

  /** The capture consent arrived for the WebRTC path: the capturer and signalling start. */
  public void handleProjectionResult(int resultCode, Intent data) {
    projectionResultCode = resultCode;
    projectionResultData = data;
    // The codec chosen now holds for this session; a later choice waits for the next one.
    codecPreference = selectedCodec;
    mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
    startMirroringService();
    sessionActive = true;
    startSession();
    updateStatus(true);
    if (soundEnabled) {
      // Tells how the sound reaches the TV: device sound, or the microphone below Android 10.
      runOnUiThread(new UiTaskRunnable(this, 4));
    }
  }

  /** The capture consent arrived for the old engine: frames go to the HTTP server. */
  public void onMediaProjectionReady() {
    startMirroringService();
    sessionActive = true;
    // The first /mirror.jpg of the session gets the start image; later ones get the frames.
    resourceId = R.raw.start_image;
    pendingRawResource = true;
    startServer();
    handler.post(new TaskRunnable(this, "", 0));
    updateStatus(true);
  }

  public void startMirroringService() {
    Intent service = new Intent(this, MirroringService.class);
    if (Build.VERSION.SDK_INT >= 26) {
      startForegroundService(service);
    } else {
      startService(service);
    }
  }

  /** (Re)starts the WebRTC signalling for sessionKey; the TV's "ready" leads to the login. */
  public void startSession() {
    if (TextUtils.isEmpty(sessionKey)) {
      return;
    }
    if (peerConnection != null) {
      peerConnection.close();
      peerConnection = null;
    }
    if (capturer != null && capturer.capturing) {
      capturer.stopCapture();
    }
    if (capturer == null) {
      capturer = new ScreenCapturer(this);
    }
    if (databaseReference == null) {
      databaseReference = FirebaseDatabase.getInstance().getReference();
    }
    if (sessionListener != null) {
      databaseReference.child(sessionKey).removeEventListener(sessionListener);
    }
    sessionListener = signalingHandler;
    awaitingOffer = true;
    databaseReference.child(sessionKey).addValueEventListener(sessionListener);
    // A login no receiver took is removed from the mailbox 20 s after it was written.
    sendLogin(new SaveCompletionListener(this, sessionKey, "sender"));
  }

  /** Ends the session of either path and returns to the start screen. */
  public void cleanupSession() {
    sessionActive = false;
    sessionStarted = false;
    exitDialogShowing = false;
    if (orientationTracker != null) {
      orientationTracker.disable();
      orientationTracker = null;
    }
    if (databaseReference != null && !TextUtils.isEmpty(sessionKey)) {
      if (sessionListener != null) {
        databaseReference.child(sessionKey).removeEventListener(sessionListener);
      }
      // The TV hears that this sender left; once written, LeaveWriteListener clears the
      // mailbox again.
      java.util.HashMap<String, Object> leave = new java.util.HashMap<>();
      leave.put("type", "leave");
      databaseReference.child(sessionKey + "sender").setValueInternal(leave, null, new LeaveWriteListener(this));
    }
    sessionListener = null;
    // Fields are cleared before the teardown calls, whose callbacks may come back here.
    PeerConnection connection = peerConnection;
    peerConnection = null;
    if (connection != null) {
      connection.close();
    }
    ScreenCapturer screenCapturer = capturer;
    capturer = null;
    if (screenCapturer != null) {
      if (screenCapturer.capturing) {
        screenCapturer.stopCapture();
      }
      screenCapturer.dispose();
    }
    if (surfaceTextureHelper != null) {
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
    }
    if (peerConnectionFactory != null) {
      peerConnectionFactory.dispose();
      peerConnectionFactory = null;
    }
    stopCapture();
    MediaProjection projection = mediaProjection;
    mediaProjection = null;
    if (projection != null) {
      projection.stop();
    }
    projectionReady = false;
    if (serverSocket != null) {
      runOnUiThread(new UiTaskRunnable(this, 21));
    }
    stopService(new Intent(this, MirroringService.class));
    clearSessionState();
    // The status shows no session again (updateStatus(false)), and the fallback ends with it.
    runOnUiThread(new UiTaskRunnable(this, 12));
    runOnUiThread(new UiTaskRunnable(this, 11));
  }

  public void clearSessionState() {
    capturing = false;
    activeCount = 0;
    senderReady = false;
    receiverReady = false;
    senderCleared = false;
    awaitingOffer = false;
    virtualDisplayReady = false;
    imageReaderReady = false;
  }

  /** Starts the local HTTP server the TV browser loads the frames from. */
  public void startServer() {
    // UiTaskRunnable 21 stops the server and clears serverRunning but keeps the object.
    if (serverRunning) {
      return;
    }
    if (localPort == 0) {
      localPort = 8080;
    }
    serverSocket = new RouteHelper(this);
    try {
      serverSocket.start();
      serverRunning = true;
    } catch (Exception e) {
      logError("startServer() - " + e.getMessage(), e);
    }
  }

  /** Answers the TV's "ready": the TV is listening, so the login leaves the mailbox once written. */
  public void sendLogin() {
    sendLogin(new LoginWriteListener(this));
  }

  /** Tells the TV that this sender is there. */
  public void sendLogin(DatabaseReference.CompletionListener completionListener) {
    if (databaseReference == null || TextUtils.isEmpty(sessionKey)) {
      return;
    }
    java.util.HashMap<String, Object> map = new java.util.HashMap<>();
    map.put("type", "login");
    map.put("name", Build.MANUFACTURER + " " + Build.MODEL);
    databaseReference.child(sessionKey + "sender").setValueInternal(map, null, completionListener);
  }

  /** The receiver reported its address: the web app gets this sender's address too. */
  public void fetchLocalIp() {
    DeviceInfo.init(appContext);
    Log.i("HostFragment", "receiver " + upgradeKey + ", sender " + DeviceInfo.instance.getIpAddress());
    // The link test pings the receiver off the main thread; its round trip sets pingThroughput.
    new Thread(new TaskRunnable(this, upgradeKey, 3)).start();
  }

  public void readDisplaySize() {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    displayWidth = metrics.widthPixels;
    displayHeight = metrics.heightPixels;
    displayDensity = metrics.densityDpi;
    portrait = screenHeight >= screenWidth;
  }

  /** The screen size scaled so that its shorter side is at most 1080 pixels, both sides even. */
  public int[] computeCaptureSize() {
    int width = screenWidth;
    int height = screenHeight;
    int shorter = Math.min(width, height);
    if (shorter > 1080) {
      width = width * 1080 / shorter;
      height = height * 1080 / shorter;
    }
    return new int[] {width & ~1, height & ~1};
  }

  /** Applies frame rate and compression to the video sender's encodings. */
  public void configureEncodings() {
    if (peerConnection == null) {
      return;
    }
    for (RtpSender sender : peerConnection.getSenders()) {
      if (sender.track() == null || !"video".equals(sender.track().kind())) {
        continue;
      }
      RtpParameters parameters = sender.getParameters();
      for (RtpParameters.Encoding encoding : parameters.encodings) {
        encoding.maxFramerate = frameRate;
        if (compressionRate > 0) {
          encoding.maxBitrateBps = 8000000 * (100 - compressionRate) / 100;
        } else if (compressionRate == 0) {
          encoding.maxBitrateBps = 8000000;
        } else if (pingThroughput > 0) {
          encoding.maxBitrateBps = pingThroughput * 8000;
        } else {
          encoding.maxBitrateBps = null;
        }
      }
      sender.setParameters(parameters);
    }
  }

  /** Switches the main screen between the running-session and the start state. */
  public void updateStatus(boolean connected) {
    runOnUiThread(() -> {
      if (connected) {
        // Turning the phone during the session resizes the capture (OrientationRunnable).
        if (orientationTracker == null) {
          readDisplaySize();
          orientationTracker = new OrientationTracker(this, this);
          orientationTracker.enable();
        }
        startLayout.setVisibility(View.GONE);
        sessionLayout.setVisibility(View.VISIBLE);
        topButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.VISIBLE);
        statusTitleView.setText(R.string.notification_service_title);
        statusMessageView.setText(R.string.hint_panel_text);
      } else {
        startLayout.setVisibility(View.VISIBLE);
        sessionLayout.setVisibility(View.GONE);
        topButton.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.GONE);
        statusTitleView.setText(R.string.status_idle_title);
        statusMessageView.setText(R.string.status_idle_message);
      }
    });
  }

  /** Back during a session asks whether to disconnect (TaskRunnable 1), one dialog at a time. */
  @Override
  public void onBackPressed() {
    if (sessionStarted || sessionActive) {
      if (!exitDialogShowing) {
        exitDialogShowing = true;
        runOnUiThread(new TaskRunnable(this, "", 1));
      }
      return;
    }
    // The intro is left through its buttons: back only tells to tap next.
    if (introPanel.getVisibility() == View.VISIBLE) {
      runOnUiThread(new TapNextSnackbarRunnable(this));
      return;
    }
    super.onBackPressed();
  }

  public void onSessionEnded() {
    topButton.setVisibility(View.VISIBLE);
    bottomButton.setVisibility(View.GONE);
  }

  public void updateUi() {
    upgradeBadge.setVisibility(proEdition ? View.GONE : View.VISIBLE);
    findViewById(R.id.freePanel).setVisibility(proEdition ? View.GONE : View.VISIBLE);
    findViewById(R.id.proPanel).setVisibility(proEdition ? View.VISIBLE : View.GONE);
    if (proEdition) {
      infoText.setText(R.string.info_text_pro);
    }
  }

  public void prepareTvLayout() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    hintView.setVisibility(View.GONE);
  }

  /** Re-reads the screen size and resizes the running capture to it. */
  public void refreshScreenSize() {
    readDisplaySize();
    // The old engine's reader is rebuilt by OrientationRunnable: TaskRunnable 0 calls this right
    // after building it, so rebuilding it here would never end.
    if (capturer != null && capturer.capturing) {
      int[] size = computeCaptureSize();
      capturer.changeCaptureFormat(size[0], size[1], 30);
    }
  }

  /** Keeps the menu buttons' labels in step with the toggles and the spinner. */
  public void refreshSpinners() {
    ((Button) findViewById(R.id.compressionMenuButton)).setText(getResources().getStringArray(R.array.compression_options)[compressionToggle.getValue()]);
    ((Button) findViewById(R.id.frameRateMenuButton)).setText(getResources().getStringArray(R.array.frame_rate_options)[frameRateToggle.getValue()]);
    ((Button) findViewById(R.id.resolutionMenuButton)).setText(getResources().getStringArray(R.array.resolution_options)[errorState.getValue()]);
    ((Button) findViewById(R.id.codecMenuButton)).setText(String.valueOf(codecSpinner.getSelectedItem()));
  }

  /** Puts the screen back to its start state so that the user can start again. */
  public void scheduleRetry() {
    runOnUiThread(new UiTaskRunnable(this, 11));
  }

  public void showErrorDialog() {
    new UiTaskRunnable(this, 19).run();
  }

  public void dismissDialog() {
    if (dialog != null && dialog.isShowing() && !isFinishing() && !isDestroyed()) {
      dialog.dismiss();
    }
    dialog = null;
  }

  /** Stops the old engine's capture: virtual display and image reader. */
  public void stopCapture() {
    virtualDisplayReady = false;
    if (virtualDisplay != null) {
      virtualDisplay.release();
      virtualDisplay = null;
    }
    if (imageReader != null) {
      imageReader.setOnImageAvailableListener(null, null);
      imageReader.close();
      imageReader = null;
    }
    imageBytes = null;
  }

  public void logError(String message, Exception exception) {
    errorMessage = message;
    Log.e("HostFragment", message, exception);
  }

  /** The "connect with a TV" entry: the device list and its search. */
  public void onSetupRequested() {
    deviceListSection.setVisibility(View.VISIBLE);
    refreshDeviceList();
  }

  /** The code entry of the main screen gets the focus. */
  public void onActionRequested() {
    introPanel.setVisibility(View.GONE);
    mainLayout.setVisibility(View.VISIBLE);
    searchField.requestFocus();
  }

  public void prepareFreeEditionPage() {
    findViewById(R.id.proPanel).setVisibility(View.GONE);
    findViewById(R.id.freePanel).setVisibility(View.VISIBLE);
  }

  public void updateReceiveVisibility() {
    hintPanel.setVisibility(cameraAvailable ? View.VISIBLE : View.GONE);
  }

  public void applyPendingUpdate() {
    recreate();
  }

  public void unlockPro() {
    proEdition = true;
    runOnUiThread(() -> {
      updateUi();
      // The free edition's ad areas go with the purchase.
      for (int id : new int[] {R.id.topAdLayout, R.id.adContainer, R.id.bottomAdLayout, R.id.overlayAdLayout}) {
        findViewById(id).setVisibility(View.GONE);
      }
    });
  }

  public void changeButtonsAfterUpgrade() {
    runOnUiThread(() -> {
      upgradeBadge.setVisibility(View.GONE);
      soundSwitch.setEnabled(supermodeEnabled);
    });
  }

  /** After an ad: on a TV the web sender page is opened. */
  public void openSenderPage() {
    new ActionClickListener(this, 22).onClick(null);
  }

  /** After an ad: the session start continues. */
  public void startMirroring() {
    connectOrPrompt(false);
  }

  public void release() {
    cleanupSession();
    if (discoveryManager != null) {
      discoveryManager.stop();
    }
  }

  public void proceed() {
    showMainScreen();
  }

  /** The action of the "no purchase to restore" snackbar: the upgrade. */
  public void onSnackbarAction() {
    new MainButtonClickListener(this, 1).onClick(null);
  }

  /** Calls the resume check (MultiTaskRunnable 8) when the app comes back to the foreground. */
  public static final class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final HostFragment activity;
    public int startedCount;
    public boolean wasInBackground;

    public AppLifecycleListener(HostFragment activity) {
      this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity started) {
      startedCount++;
      if (startedCount == 1 && wasInBackground) {
        wasInBackground = false;
        activity.runOnUiThread(new MultiTaskRunnable(this, 8));
      }
    }

    @Override
    public void onActivityStopped(Activity stopped) {
      startedCount--;
      if (startedCount == 0) {
        wasInBackground = true;
      }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }
  }
}
