package base;

/** Activity superclass of AboutActivity (the app's AppCompat-style activity base). */
public class DialogClickListener extends f.h_2 {
}
