package brirafen.mi;

public final class R {
  private R() {
  }
}
