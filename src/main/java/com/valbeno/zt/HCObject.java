/*
 * Base for objects that convert to and from org.json JSONObjects: subclasses build the object in
 * toJSONObject and read it in initFromJSONObject, and JSONRepresentation serialises toJSONObject's
 * result to text. The static helpers read values with a default of null, 0 or false when the
 * object is null, the key is missing or JSON null, or the read throws, and they write values only
 * when they are non-null.
 */
package com.valbeno.zt;

import java.util.Map;

import org.json.JSONObject;

public abstract class HCObject
{
	public String JSONRepresentation()
	{
		JSONObject j_object = toJSONObject();
		String str_return = j_object.toString();
		return str_return;
	}
	
	
	public abstract JSONObject toJSONObject();
	
	
	public abstract boolean initFromJSONObject(JSONObject in_json);
	
	
	/**
	 * Skips a null key or value, so maps built this way never hold null entries and the JSON built
	 * from them leaves those keys out.
	 */
	public static void map_setObjectOrNull(Map<String,Object> map,String key,Object value)
	{
		if(key != null && value != null)
		{
			map.put(key, value);
		}
	}
	
	
	public static Object json_getObjectOrNull(JSONObject js,String key)
	{
		Object obj = null;
		if (null == js) 
		{
			obj = null;
		}
		else if (js.isNull(key)) 
		{
			obj = null;
		} 
		else 
		{
			try 
			{
				obj = js.get(key);
			} 
			catch (Exception e) 
			{
			}
			if (null == obj) 
			{
				obj = null;
			}
		}

		return obj;
	}
	
	public static int json_getIntOr0(JSONObject js,String key)
	{
		int i_return = 0;
		if (null == js)
		{
			i_return = 0;
		}
		else if (js.isNull(key)) 
		{
			i_return = 0;
		} 
		else 
		{
			try 
			{
				// getInt also accepts doubles and numeric strings; any value it cannot turn into a
				// number is swallowed and 0 is returned.
				i_return = js.getInt(key);
			} 
			catch (Exception e) 
			{
			}
		}

		return i_return;
	}
	
	public static boolean json_getBooleanOrFalse(JSONObject js,String key)
	{
		boolean b_return = false;
		if (null == js)
		{
			b_return = false;
		}
		else if (js.isNull(key)) 
		{
			b_return = false;
		} 
		else 
		{
			try 
			{
				b_return = js.getBoolean(key);
			} 
			catch (Exception e) 
			{
			}
		}

		return b_return;
	}
	
	
	public static void json_pubObjectOrNull(JSONObject js,String key,Object value)
	{
		if(value == null || js == null)
		{
			return;
		}
		
		try 
		{
			js.put(key, value);
		}
		catch (Exception e) 
		{
			
		}
	}
	
	
	public static float json_getFloatOr0(JSONObject js,String key)
	{
		float i_return = 0;
		if (null == js)
		{
			i_return = 0;
		}
		else if (js.isNull(key)) 
		{
			i_return = 0;
		} 
		else 
		{
			try 
			{
				// Read as a double and narrowed to float, so precision beyond float is lost.
				i_return = (float)js.getDouble(key);
			} 
			catch (Exception e) 
			{
			}
		}
		return i_return;
	}
}
