/*
 * Gives a screen access to its launch arguments and extras, a Router, a Session, a
 * ViewStateCallback and a readiness flag, with setters for router and session.
 */
package app.screen;

import android.os.Bundle;

public interface ScreenHost {
    
    public Bundle getArguments();
    
    public Object getExtra(String key, Bundle defult);
    
    public Router getRouter();
    
    public Session getSession();
    
    public ViewStateCallback getCallback();
    
    public boolean isReady();
    
    public void setRouter(Router router);
    
    public void setSession(Session session);
    
}
