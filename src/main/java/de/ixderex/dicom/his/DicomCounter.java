package de.ixderex.dicom.his;

/**
 * Counter for creating new DICOM UID elements.<br/>
 * The increment methods are thread save.
 */
public class DicomCounter
{

    private int mppsCounter;
    
    private int studyCounter;

    private int seriesCounter;

    private int instanceCounter;

    /**
     * Creates a new, clean counter.
     */
    public DicomCounter()
    {
        // Every counter starts at 0, so the first increment of any counter returns 1.
        reset();
    }

    /**
     * Returns the current instanceCounter.
     * @return Integer.
     */
    public int getInstanceCounter()
    {
        return instanceCounter;
    }

    /**
     * Returns the current mppsCounter.
     * @return Integer.
     */
    public int getMppsCounter()
    {
        return mppsCounter;
    }

    /**
     * Returns the current seriesCounter.
     * @return Integer.
     */
    public int getSeriesCounter()
    {
        return seriesCounter;
    }

    public int getStudyCounter()
    {
        return studyCounter;
    }

    public String getInstanceID()
    {
        return String.valueOf(instanceCounter);
    }

    public String getMppsID()
    {
        return String.valueOf(mppsCounter);
    }

    public String getSeriesID()
    {
        return String.valueOf(seriesCounter);
    }

    public String getStudyID()
    {
        return String.valueOf(studyCounter);
    }

    /**
     * Increments instanceCounter by 1.
     * @return Current instanceCounter after increment.
     */
    public synchronized int incInstanceCounter()
    {
        return ++instanceCounter;
    }

    /**
     * Increments mppsCounter by 1.
     * @return Current mppsCounter after increment.
     */
    public synchronized int incMppsCounter()
    {
        return ++mppsCounter;
    }

    /**
     * Increments seriesCounter by 1 and sets instanceCounter to the beginning value.
     * @return Current seriesCounter after increase.
     */
    public synchronized int incSeriesCounter()
    {
        // The instance counter is set to 1 before the series moves on, so the first
        // incInstanceCounter in a new series returns 2.
        resetInstanceCounter();
        return ++seriesCounter;
    }

    /**
     * A new study sets instance and series back to 1 before counting up. For example, from study 3
     * / series 5 / instance 9 this returns 4 and leaves series and instance at 1.
     */
    public synchronized int incStudyCounter()
    {
        resetInstanceCounter();
        resetSeriesCounter();
        return ++studyCounter;
    }

    /**
     * These ID variants are not synchronized themselves. They delegate to the synchronized
     * increments, so concurrent callers still never receive the same value between resets.
     */
    public String incInstanceID()
    {
        return String.valueOf(incInstanceCounter());
    }

    public String incMppsID()
    {
        return String.valueOf(incMppsCounter());
    }

    public String incSeriesID()
    {
        return String.valueOf(incSeriesCounter());
    }

    public String incStudyID()
    {
        return String.valueOf(incStudyCounter());
    }

    /**
     * Sets all counters to 0.
     */
    public synchronized void reset()
    {
        // Unlike resetInstanceCounter and resetSeriesCounter, which use 1, this sets every counter
        // to 0.
        instanceCounter = 0;
        seriesCounter = 0;
        studyCounter = 0;
        mppsCounter = 0;
    }

    /**
     * Sets instanceCounter to the beginning value.
     */
    public synchronized void resetInstanceCounter()
    {
        instanceCounter = 1;
    }
    
    public synchronized void resetMppsCounter()
    {
        mppsCounter = 0;
    }

    /**
     * Sets seriesCounter to the beginning value.
     */
    public synchronized void resetSeriesCounter()
    {
        seriesCounter = 1;
    }
    
    public synchronized void resetStudyCounter()
    {
        studyCounter = 0;
    }

}
