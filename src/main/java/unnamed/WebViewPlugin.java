/*
 * Drives a WebView page from bridge actions: loading a URL or raw data, reload, back navigation,
 * font size, background colour, toolbar menu buttons and performance data, plus page lifecycle
 * tracking. The int state field holds PageState values. It moves to STARTED on h5PageStarted, to
 * TITLED on a received title, to FINISHED on a finish with pageUpdated, and to ERROR in
 * interceptEvent. Back presses ask the page through the JS invoker with the BackEvent callback
 * only when the page is FINISHED; otherwise they fall to performBack, which follows the
 * backBehavior set by h5PageBackBehavior. Many branches act by dispatching further actions on the
 * session.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewPlugin implements BridgePlugin {
   /**
    * The single callback shared by all back presses; its pending flag and sentAt time debounce
    * them.
    */
   private WebViewPlugin.BackEvent backEvent;
   PageSession session;
   private JsInvoker invoker;
   WebViewWrapper webView;
   /**
    * Holds one of the PageState constants and starts at INITIAL.
    */
   private int state;
   /**
    * POP closes the page on back, while BACK walks the web history first; the default is BACK.
    */
   private WebViewPlugin.BackBehavior backBehavior;

   public WebViewPlugin(PageSession session) {
      this.session = session;
      // The WebView and JS invoker are cached from the session; destroy nulls them together with
      // the session.
      this.webView = session.webView;
      this.invoker = session.jsInvoker;
      this.state = WebViewPlugin.PageState.INITIAL;
      this.backEvent = new WebViewPlugin.BackEvent();
      this.backBehavior = WebViewPlugin.BackBehavior.BACK;
   }

   /**
    * Loads the url param, or only logs a warning when it is missing or empty; used by
    * h5PageLoadUrl and h5PageDoLoadUrl.
    */
   private void loadUrl(BridgeRequest request) {
      JSONObject params = request.params;
      String url = BridgeUtils.getString(params, "url");
      if (TextUtils.isEmpty(url)) {
         BridgeLog.warn("h5_url_isnull");
      } else {
         webView.loadUrl(url);
      }
   }

   /**
    * Only two cases return false: h5ToolbarMenuBt with an unknown tag, and an action that no
    * branch matches.
    */
   @Override
   public final boolean handle(BridgeRequest request) {
      String action = request.action;
      JSONObject params = request.params;
      if ("h5PageBackBehavior".equals(action)) {
         String behavior = BridgeUtils.getString(params, "backBehavior");
         // Values other than pop or back leave the current behavior unchanged.
         if ("pop".equals(behavior)) {
            backBehavior = WebViewPlugin.BackBehavior.POP;
         } else if ("back".equals(behavior)) {
            backBehavior = WebViewPlugin.BackBehavior.BACK;
         }
         return true;
      } else if ("h5PageLoadUrl".equals(action)) {
         String currentUrl = webView.getUrl();
         // An empty current URL means nothing has loaded yet, so the request is re-dispatched as
         // h5PageShouldLoadUrl with start_up_url true instead of being loaded here.
         if (!TextUtils.isEmpty(currentUrl)) {
            loadUrl(request);
            return true;
         } else {
            JSONObject loadParams = request.params;

            try {
               // This adds the flag to the request's own params object, which is the object then
               // dispatched.
               loadParams.put("start_up_url", true);
            } catch (JSONException e) {
               BridgeLog.logException();
            }

            session.dispatch("h5PageShouldLoadUrl", loadParams);
            return true;
         }
      } else if ("h5PageLoadData".equals(action)) {
         params = request.params;
         final String baseUrl = BridgeUtils.getString(params, "baseUrl");
         final String data = BridgeUtils.getString(params, "data");
         final String mimeType = BridgeUtils.getString(params, "mimeType");
         final String encoding = BridgeUtils.getString(params, "encoding");
         final String historyUrl = BridgeUtils.getString(params, "historyUrl");
         // All five params are read now, and the load itself is posted through BridgeUtils.post to
         // run later.
         BridgeUtils.post(new Runnable() {
            @Override
            public final void run() {
               webView.loadData(baseUrl, data, mimeType, encoding, historyUrl);
            }
         });
         return true;
      } else if ("h5PageDoLoadUrl".equals(action)) {
         String url = BridgeUtils.getString(params, "url");
         String currentUrl = webView.getUrl();
         boolean force = BridgeUtils.getBoolean(params, "force", false);
         // Example: with current a.html, url b.html and force false, pageInfo.url is unchanged and
         // nothing loads; with force true it is updated and the page loads. An empty current URL
         // loads without updating pageInfo.
         if (!TextUtils.isEmpty(currentUrl) && (currentUrl.equals(url) || force)) {
            session.pageInfo.url = url;
         }

         if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url) && !force) {
            return true;
         } else {
            loadUrl(request);
            return true;
         }
      }

      else {
         if ("h5PageReload".equals(action)) {
            // Reload then falls through to the final return true.
            webView.reload();
         } else {
            if ("h5ToolbarBack".equals(action)) {
               // With no history to go back to, the toolbar back button closes the page by
               // dispatching h5PageClose.
               if (webView.canGoBack()) {
                  webView.goBack();
               } else {
                  session.dispatch("h5PageClose", (JSONObject)null);
               }

               return true;
            }

            JSONObject payload;
            if ("h5PageBack".equals(action)) {
               long time = System.currentTimeMillis();
               // Only ask the page when it has finished loading, no earlier back event is pending and the last one was over 500 ms ago.
               boolean idle = state == WebViewPlugin.PageState.FINISHED && !backEvent.pending;
               // Example: a press at 1000 ms after one sent at 700 ms is only 300 ms later, so it
               // goes straight to performBack.
               boolean debounced = time - backEvent.sentAt > 500L;
               if (idle && debounced) {
                  BridgeLog.info("send back event to bridge!");
                  // pending stays true until BackEvent.onResult clears it, so presses in the
                  // meantime skip the JS round trip.
                  backEvent.pending = true;
                  backEvent.sentAt = time;
                  invoker.invoke("back", (JSONObject)null, backEvent);
                  return true;
               }

               BridgeLog.info("ignore bridge, perform back!");
               performBack();
               return true;
            }

            if ("h5PageResume".equals(action)) {
               // Each stored value is parsed with parseValue and added only when it is non-empty,
               // so resume may be sent with an empty object.
               String popParam = session.sessionInfo.getStorage().get("h5_session_pop_param");
               String resumeParam = session.sessionInfo.getStorage().get("h5_session_resume_param");
               payload = new JSONObject();

               try {
                  if (!TextUtils.isEmpty(popParam)) {
                     payload.put("data", BridgeUtils.parseValue(popParam));
                  }

                  if (!TextUtils.isEmpty(resumeParam)) {
                     payload.put("resumeParams", BridgeUtils.parseValue(resumeParam));
                  }
               } catch (JSONException e) {
                  BridgeLog.logException();
               }

               // No callback is passed, so the page's reply to resume is not awaited.
               invoker.invoke("resume", payload, (ResponseCallback2)null);
               return true;
            }

            if ("h5PageFontSize".equals(action)) {
               // -1 is the default for a missing size; any other value sets the text size and,
               // when the settings storage exists, is saved as a string under h5_font_size.
               int fontSize = BridgeUtils.getInt(params, "size", -1);
               if (fontSize != -1) {
                  webView.setTextSize(fontSize);
               }

               if (fontSize != -1 && session != null && session.sessionInfo != null && session.sessionInfo.getSettings() != null && session.sessionInfo.getSettings().getStorage() != null) {
                  session.sessionInfo.getSettings().getStorage().put("h5_font_size", "" + fontSize);
               }

               return true;
            }

            if ("h5PageStarted".equals(action)) {
               // A page start resets state to STARTED from any earlier value.
               state = WebViewPlugin.PageState.STARTED;
            } else {
               if ("h5PageFinished".equals(action)) {
                  boolean pageUpdated = BridgeUtils.getBoolean(params, "pageUpdated", false);
                  // A finish without pageUpdated returns early, leaving the state, the loading
                  // indicator and the close button untouched.
                  if (!pageUpdated) {
                     BridgeLog.info("page finished but not updated for redirect");
                     return true;
                  }

                  // Only STARTED or TITLED advance to FINISHED, so a finish that arrives after
                  // ERROR keeps the error state.
                  if (state == WebViewPlugin.PageState.TITLED || state == WebViewPlugin.PageState.STARTED) {
                     state = WebViewPlugin.PageState.FINISHED;
                  }

                  session.dispatch("hideLoading", (JSONObject)null);
                  // Example: historySize 2 with BACK behavior shows the close button, while
                  // historySize 1 or POP behavior does not.
                  if (BridgeUtils.getInt(params, "historySize", 0) > 1 && WebViewPlugin.BackBehavior.BACK == backBehavior) {
                     payload = new JSONObject();

                     try {
                        payload.put("show", true);
                     } catch (JSONException e) {
                        BridgeLog.logException();
                     }

                     session.dispatch("h5PageShowClose", payload);
                  }

                  return true;
               }

               if ("h5PageReceivedTitle".equals(action)) {
                  // A title advances only STARTED; titles that arrive in any other state change
                  // nothing.
                  if (state == WebViewPlugin.PageState.STARTED) {
                     state = WebViewPlugin.PageState.TITLED;
                  }

                  return true;
               }

               // Update and progress events are accepted but have no effect here.
               if ("h5PageUpdated".equals(action)) {
                  return true;
               }

               if ("h5PageProgress".equals(action)) {
                  return true;
               }

               if ("h5PageClose".equals(action)) {
                  session.close();
                  return true;
               }

               if ("h5PageBackground".equals(action)) {
                  // A missing backgroundColor gives 0, which as an ARGB colour int is fully
                  // transparent.
                  int color = BridgeUtils.getInt(params, "backgroundColor", 0);
                  webView.getUnderlyingWebView().setBackgroundColor(color);
                  return true;
               }

               if ("h5ToolbarMenuBt".equals(action)) {
                  // font and refresh are re-dispatched as other actions, openInBrowser starts an
                  // ACTION_VIEW intent on the session URL, copy puts the URL on the clipboard and
                  // shows a toast, and any other tag returns false.
                  String tag = BridgeUtils.getString(params, "tag");
                  if ("font".equals(tag)) {
                     session.dispatch("showFontBar", (JSONObject)null);
                  } else if ("refresh".equals(tag)) {
                     session.dispatch("h5PageReload", (JSONObject)null);
                  } else {
                     if ("openInBrowser".equals(tag)) {
                        String pageUrl = session.getUrl();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(pageUrl));
                        IntentLauncher.start(session.contextHolder, intent);
                        return true;
                     }

                     if (!"copy".equals(tag)) {
                        return false;
                     }

                     payload = new JSONObject();

                     try {
                        payload.put("text", session.getUrl());
                     } catch (JSONException e) {
                        BridgeLog.logException();
                     }

                     session.dispatch("setClipboard", payload);
                     String copiedText = IntentLauncher.context.getResources().getString(R.string.copied);
                     // 0 is Toast.LENGTH_SHORT.
                     Toast.makeText(session.contextHolder.context, copiedText, 0).show();
                  }

                  return true;
               }

               if ("monitorH5Performance".equals(action)) {
                  try {
                     // getJSONArray throws when data is missing or is not an array, which only
                     // logs and leaves the previous performanceData in place.
                     JSONArray array = params.getJSONArray("data");
                     session.performanceData = array;
                  } catch (JSONException e) {
                     BridgeLog.logException();
                  }

                  return true;
               }

               return false;
            }
         }

         return true;
      }
   }

   /**
    * Returns true only when a share tap is routed through the page's JS; every other case returns
    * false.
    */
   @Override
   public final boolean interceptEvent(BridgeRequest request) {
      Activity activity = null;
      String action = request.action;
      JSONObject params = request.params;
      if ("h5PageError".equals(action)) {
         // The error state is set even when there is no activity to render the error page.
         state = WebViewPlugin.PageState.ERROR;
         activity = request.getActivity();
         if (activity != null) {
            String url = BridgeUtils.getString(params, "url");
            // Fill the placeholders of the bundled error page template.
            String page = BridgeUtils.readRaw(R.raw.h5_page_error);
            // The five-# placeholder must be replaced before the four-# one, because replacing
            // #### first would consume part of #####; the URL is HTML-escaped before it is
            // inserted.
            page = page.replace("#####", TextUtils.htmlEncode(url));
            page = page.replace("####", activity.getResources().getString(R.string.page_error));
            String refreshText = activity.getResources().getString(R.string.click_refresh);
            page = page.replace("****", refreshText);

            try {
               JSONObject jSONObject = new JSONObject();
               jSONObject.put("baseUrl", url);
               jSONObject.put("data", page);
               jSONObject.put("mimeType", "text/html");
               jSONObject.put("encoding", "UTF-8");
               jSONObject.put("historyUrl", url);
               // The error page is shown by dispatching h5PageLoadData, which handle turns into a
               // posted loadData with the failed URL as both the base URL and the history URL.
               session.dispatch("h5PageLoadData", jSONObject);
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         }
      } else {
         if ("h5ToolbarMenuBt".equals(action)) {
            String tag = BridgeUtils.getString(params, "tag");
            boolean shoot = BridgeUtils.getBoolean(params, "shoot", false);
            if ("share".equals(tag) && !shoot) {
               // Before the page finishes, the share is not routed through JS and false is
               // returned.
               if (state != WebViewPlugin.PageState.FINISHED) {
                  BridgeLog.info("page not finished yet, direct send intent");
                  return false;
               }

               WebViewPlugin.ShareCallback callBack = new WebViewPlugin.ShareCallback(request);
               // The page's reply reaches ShareCallback, which builds the share from it.
               session.jsInvoker.invoke("JSPlugin_H5Share", (JSONObject)null, callBack);
               return true;
            }

            BridgeLog.info("param:" + params.toString());
         }

         return false;
      }

      return false;
   }

   @Override
   public final void register(ActionRegistry actionRegistry) {
      actionRegistry.addKey("h5PageBackBehavior");
      actionRegistry.addKey("h5PageReceivedTitle");
      actionRegistry.addKey("h5PageLoadUrl");
      actionRegistry.addKey("h5PageLoadData");
      actionRegistry.addKey("h5PageReload");
      actionRegistry.addKey("h5PageFontSize");
      actionRegistry.addKey("h5PageResume");
      actionRegistry.addKey("h5PageBack");
      actionRegistry.addKey("h5PageStarted");
      actionRegistry.addKey("h5PageProgress");
      actionRegistry.addKey("h5PageUpdated");
      actionRegistry.addKey("h5PageFinished");
      actionRegistry.addKey("h5PageClose");
      actionRegistry.addKey("h5PageBackground");
      actionRegistry.addKey("h5ToolbarMenuBt");
      actionRegistry.addKey("h5PageDoLoadUrl");
      actionRegistry.addKey("monitorH5Performance");
   }

   @Override
   public final void destroy() {
      invoker = null;
      webView = null;
      session = null;
      backEvent = null;
   }

   /**
    * POP always dispatches h5PageClose. BACK goes back only when the WebView can go back and its
    * history list is non-empty, and closes the page otherwise.
    */
   final void performBack() {
      BridgeLog.info("perform back behavior " + backBehavior);
      if (backBehavior == WebViewPlugin.BackBehavior.POP) {
         session.dispatch("h5PageClose", (JSONObject)null);
      } else if (backBehavior == WebViewPlugin.BackBehavior.BACK) {
         if (webView != null && webView.canGoBack()) {
            if (webView.getHistory().size() > 0) {
               webView.goBack();
            } else {
               BridgeLog.info("webview with no history and do exit!");
               session.dispatch("h5PageClose", (JSONObject)null);
            }
         } else {
            BridgeLog.info("webview can't go back and do exit!");
            session.dispatch("h5PageClose", (JSONObject)null);
         }
      }

   }

   /**
    * Receives the page's answer to the back event: it clears pending, then performs the native
    * back unless the page set prevent or the plugin has been destroyed.
    */
   final class BackEvent implements ResponseCallback2 {
      public boolean pending = false;
      public long sentAt = 0L;

      @Override
      public final void onResult(JSONObject jSONObject) {
         pending = false;
         // A missing prevent key defaults to false, so the native back still happens.
         boolean prevent = BridgeUtils.getBoolean(jSONObject, "prevent", false);
         BridgeLog.info("back event prevent " + prevent);
         if (!prevent && session != null) {
            performBack();
         }

      }
   }

   /**
    * Selects how performBack handles a back press; it is set by the h5PageBackBehavior action.
    */
   static enum BackBehavior {
      POP,
      BACK;
   }

   /**
    * Merges the page's share data into the original request params and re-dispatches
    * h5ToolbarMenuBt; a null result drops the share.
    */
   final class ShareCallback implements ResponseCallback2 {
      private BridgeRequest request;

      @Override
      public final void onResult(JSONObject result) {
         if (result != null) {
            JSONObject params = this.request.params;

            try {
               // With shoot set to true, interceptEvent no longer routes the re-dispatched request
               // through JS, so it proceeds to normal handling.
               params.put("shoot", true);
               String imgUrl = BridgeUtils.getString(result, "imgUrl");
               if (!TextUtils.isEmpty(imgUrl)) {
                  params.put("imageUrl", imgUrl);
               }


               String title = BridgeUtils.getString(result, "title");
               if (!TextUtils.isEmpty(title)) {
                  params.put("title", title);
               }

               // desc is written even when it is empty, unlike imageUrl and title.
               params.put("desc", BridgeUtils.getString(result, "desc"));

            } catch (JSONException e) {
               BridgeLog.logException();
            }

            session.dispatch("h5ToolbarMenuBt", params);
         }
      }

      public ShareCallback(BridgeRequest request) {
         this.request = request;
      }
   }

   /**
    * Int constants for the page lifecycle, compared with == against the state field.
    */
   static final class PageState {
      public static final int TITLED;
      public static final int ERROR;
      public static final int FINISHED;
      public static final int INITIAL;
      public static final int STARTED;
      private static final int[] ALL_STATES;

      static {
         TITLED = 3;
         ERROR = 4;
         FINISHED = 5;
         INITIAL = 1;
         STARTED = 2;
         ALL_STATES = new int[]{1, 2, 3, 4, 5};
      }

      protected PageState() {
      }
   }
}
