/*
 * Stand-in for the Baidu map SDK's TransitRouteLine: one public-transport route (distance in
 * metres, duration in seconds) made of steps. The app only reads routes; no route search
 * exists here to make them.
 */
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine
{
	private int m_distance;
	private int m_duration;
	private List<TransitStep> m_steps;

	public TransitRouteLine(int distance, int duration, List<TransitStep> steps)
	{
		m_distance = distance;
		m_duration = duration;
		m_steps = steps;
	}

	public int getDistance()
	{
		return m_distance;
	}

	public int getDuration()
	{
		return m_duration;
	}

	public List<TransitStep> getAllStep()
	{
		return m_steps;
	}

	public static class TransitStep
	{
		/** the kind of a step; walking is spelt as the SDK spells it */
		public enum TransitRouteStepType
		{
			BUSLINE,
			SUBWAY,
			WAKLING
		}

		private TransitRouteStepType m_type;
		private int m_distance;
		private VehicleInfo m_vehicle;
		private String m_instructions;

		public TransitStep(TransitRouteStepType type, int distance, VehicleInfo vehicle, String instructions)
		{
			m_type = type;
			m_distance = distance;
			m_vehicle = vehicle;
			m_instructions = instructions;
		}

		public TransitRouteStepType getStepType()
		{
			return m_type;
		}

		public int getDistance()
		{
			return m_distance;
		}

		public VehicleInfo getVehicleInfo()
		{
			return m_vehicle;
		}

		public String getInstructions()
		{
			return m_instructions;
		}
	}
}
