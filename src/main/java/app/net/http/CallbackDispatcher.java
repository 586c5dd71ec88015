/*
 * Finds a target object's callback methods by their annotations once, at construction, and calls
 * them reflectively on demand. Each dispatch method checks its cached Method and, if one was
 * found, hands it to invoke with the given arguments. A callback that was not found is skipped
 * silently. AsyncHttpTask drives the pre-execute, background, error and success dispatches.
 */
package app.net.http;

import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnPreExecute;
import app.net.callback.OnProgress;
import app.net.callback.OnSuccess;

import java.lang.reflect.Method;

public class CallbackDispatcher<T> {
	public T target = null;
	public Method onPreExecuteMethod = null;
	public Method onBackgroundMethod = null;
	public Method onErrorMethod = null;
	public Method onSuccessMethod = null;
	public Method onProgressMethod = null;
	
	
	/**
	 * Only methods declared by the target's own class are scanned, not inherited ones. If several
	 * carry the same annotation, the last in getDeclaredMethods order wins, and a method with two
	 * annotations fills only the first matching slot of this chain. A null target throws
	 * NullPointerException at getClass.
	 */
	public CallbackDispatcher(T target){
		this.target = target;
		Class targetClass = target.getClass();
		Method[] methods = targetClass.getDeclaredMethods();
		// pick up the callback methods by their annotations
		for(Method method: methods){
			if(method.isAnnotationPresent(OnPreExecute.class)){
				this.onPreExecuteMethod = method;
			} else if(method.isAnnotationPresent(OnBackground.class)){
				this.onBackgroundMethod = method;
			} else if(method.isAnnotationPresent(OnError.class)){
				this.onErrorMethod = method;
			} else if(method.isAnnotationPresent(OnSuccess.class)){
				this.onSuccessMethod = method;
			} else if(method.isAnnotationPresent(OnProgress.class)){
				this.onProgressMethod = method;
			}	
		}
		
	}
	
	public void dispatchSuccess(Object...args){
		if(this.onSuccessMethod != null){
			invoke(onSuccessMethod, args);
		}
	}
	
	public void dispatchBackground(Object...args){
		if(this.onBackgroundMethod != null){
			invoke(onBackgroundMethod, args);
		}
	}
	
	public void dispatchError(Object...args){
		if(this.onErrorMethod != null){
			invoke(onErrorMethod, args);
		}
	}
	
	public void dispatchPreExecute(Object...args){
		if(this.onPreExecuteMethod != null){
			invoke(onPreExecuteMethod, args);
		}
	}
	
	/**
	 * The float is boxed to a Float and passed as the single argument.
	 */
	public void dispatchProgress(float progress){
		if(this.onProgressMethod != null){
			invoke(onProgressMethod, progress);
		}
	}
	
	public void invoke(Method method, Object...args){
		try{
			// Callbacks may be non-public and take no argument. Any failure, including an exception
			// thrown by the callback, is only logged.
			method.setAccessible(true);
			// A callback with parameters gets args as passed: dispatchSuccess(result) yields one
			// element, possibly null, while dispatchBackground() yields none, so a background
			// method that declares a parameter fails with IllegalArgumentException.
			method.invoke(target, method.getParameterCount() == 0 ? new Object[0] : args);
		}catch(Exception ex){			
			ex.printStackTrace();
		}
	}
}
