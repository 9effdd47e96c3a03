package app.dialog;

/** Told which capture resolution the user picked (0-2: 540, 720, 1080 lines; 3: screen size). */
public interface ResolutionChoiceListener {

  void onDismissed();

  void onResolutionChosen(int res);
}
