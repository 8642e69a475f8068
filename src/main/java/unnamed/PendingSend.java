/*
 * Pairs a ChatClient with the adw callback for a pending send.
 */
package unnamed;

final class PendingSend {
  final ChatClient outer;
  final adw callback; // 回调函数

  PendingSend(ChatClient message, adw callback) {
    this.outer = message;
    this.callback = callback;
  }
}
