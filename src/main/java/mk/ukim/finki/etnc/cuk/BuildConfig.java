package mk.ukim.finki.etnc.cuk;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
