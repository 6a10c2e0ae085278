package modules;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dralerix.engassist.G;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the arguments as a form to the url with Volley and reports the response text, or the
 * failure, to the listener on the main thread. The listener may be left out.
 */
public class ModuleWebServiceVolley {

    public interface Listener {
        void onDataSend(boolean isSent);

        void onDataReceive(String data);

        /**
         * @param code the HTTP status of the failed response, or 0 when none came
         */
        void onFail(int code);
    }

    private static RequestQueue queue;

    private String url;
    private HashMap<String, String> inputArguments = new HashMap<>();
    private Listener listener;
    private int connectionTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    private int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    public ModuleWebServiceVolley url(String url) {
        this.url = url;
        return this;
    }

    public ModuleWebServiceVolley inputArguments(HashMap<String, String> inputArguments) {
        this.inputArguments = inputArguments;
        return this;
    }

    public ModuleWebServiceVolley listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public ModuleWebServiceVolley connectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public ModuleWebServiceVolley socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public void read() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onDataReceive(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFail(error.networkResponse != null ? error.networkResponse.statusCode : 0);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return inputArguments;
            }
        };
        // Volley has one timeout for connecting and for reading, and no retry for a command.
        request.setRetryPolicy(new DefaultRetryPolicy(Math.max(connectionTimeout, socketTimeout), 0, 1f));
        request.setShouldCache(false);
        synchronized (ModuleWebServiceVolley.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(G.context.getApplicationContext());
            }
        }
        queue.add(request);
        if (listener != null) {
            listener.onDataSend(true);
        }
    }
}
