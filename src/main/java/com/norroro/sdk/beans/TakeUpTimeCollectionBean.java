/*
 * Plain mutable holder for one timing record, made of string ids and names, an int category and
 * stage number, and a long start time in milliseconds. It only has getters and setters with no
 * checks, so unset fields read back as null or 0.
 */
package com.norroro.sdk.beans;

/**
 * 耗时统计数据封装类
 */
public class TakeUpTimeCollectionBean {
	
	/** 流程Id */
	private String debugId;
	
	/** 关卡大类 */
	private int levelType;
	
	/** 操作类型  */
	private String operType;
	
	/** 小类型标识  */
	private String spanId;
	
	/** 关卡名称  */
	private String stageName;
	
	/** 关卡大类下的编号 */
	private int stageNumber;
	
	/** 开始时间  */
	private long startMillis;

    public String getDebugId() {
        return debugId;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getOperType() {
        return operType;
    }

    public String getSpanId() {
        return spanId;
    }

    public String getStageName() {
        return stageName;
    }

    public int getStageNumber() {
        return stageNumber;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setDebugId(String debugId) {
        this.debugId = debugId;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStageNumber(int stageNumber) {
        this.stageNumber = stageNumber;
    }

    /**
     * Takes any value as given; nothing here reads the clock or checks the unit.
     */
    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }
}
