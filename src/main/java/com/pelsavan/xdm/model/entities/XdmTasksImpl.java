package com.pelsavan.xdm.model.entities;

import com.pelsavan.xdm.framework.EntityImpl;

import oracle.jbo.Key;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;

/**
 * Entity object for XdmTasks. Attribute access runs through index constants derived from
 * AttributesEnum, and deleting a row is persisted as an update that marks it cancelled.
 */
public class XdmTasksImpl extends EntityImpl {
    private static EntityDefImpl mDefinitionObject;

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum {
        /**
         * The order of these constants sets each attribute's index (firstIndex + ordinal), so it
         * must follow the attribute order of the XdmTasks entity definition. Inserting or
         * reordering a constant shifts every index after it, including the public constants below.
         */
        TaskId {
            public Object get(XdmTasksImpl obj) {
                return obj.getTaskId();
            }

            public void put(XdmTasksImpl obj, Object value) {
                // The put methods cast without checking, so a value of the wrong type throws
                // ClassCastException instead of being stored.
                obj.setTaskId((DBSequence) value);
            }
        }
        ,
        ElemKey {
            public Object get(XdmTasksImpl obj) {
                return obj.getElemKey();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setElemKey((String) value);
            }
        }
        ,
        ProgId {
            public Object get(XdmTasksImpl obj) {
                return obj.getProgId();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setProgId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        StartDate {
            public Object get(XdmTasksImpl obj) {
                return obj.getStartDate();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setStartDate((Date) value);
            }
        }
        ,
        StartWhere {
            public Object get(XdmTasksImpl obj) {
                return obj.getStartWhere();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setStartWhere((String) value);
            }
        }
        ,
        Text {
            public Object get(XdmTasksImpl obj) {
                return obj.getText();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setText((String) value);
            }
        }
        ,
        EndDate {
            public Object get(XdmTasksImpl obj) {
                return obj.getEndDate();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setEndDate((Date) value);
            }
        }
        ,
        EndWhere {
            public Object get(XdmTasksImpl obj) {
                return obj.getEndWhere();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setEndWhere((String) value);
            }
        }
        ,
        Pax {
            public Object get(XdmTasksImpl obj) {
                return obj.getPax();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setPax((oracle.jbo.domain.Number) value);
            }
        }
        ,
        Remarks {
            public Object get(XdmTasksImpl obj) {
                return obj.getRemarks();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setRemarks((String) value);
            }
        }
        ,
        FlightNo {
            public Object get(XdmTasksImpl obj) {
                return obj.getFlightNo();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setFlightNo((String) value);
            }
        }
        ,
        PersId {
            public Object get(XdmTasksImpl obj) {
                return obj.getPersId();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setPersId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        CxlYn {
            public Object get(XdmTasksImpl obj) {
                return obj.getCxlYn();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setCxlYn((String) value);
            }
        }
        ,
        /**
         * The three association accessors come after the scalar attributes, at indexes 13, 14 and
         * 15 with firstIndex at 0.
         */
        XdmElements {
            public Object get(XdmTasksImpl obj) {
                return obj.getXdmElements();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setXdmElements((EntityImpl) value);
            }
        }
        ,
        XdmPersons {
            public Object get(XdmTasksImpl obj) {
                return obj.getXdmPersons();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setXdmPersons((EntityImpl) value);
            }
        }
        ,
        XdmProgrammes {
            public Object get(XdmTasksImpl obj) {
                return obj.getXdmProgrammes();
            }

            public void put(XdmTasksImpl obj, Object value) {
                obj.setXdmProgrammes((EntityImpl) value);
            }
        }
        ;
        /**
         * Cached because values() builds a new array on every call. The array is only read, by
         * index, in the accessor dispatch below.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With 0 here, TaskId is index 0, CxlYn is 12 and XdmProgrammes is 15.
         */
        private static int firstIndex = 0;

        public abstract Object get(XdmTasksImpl object);

        public abstract void put(XdmTasksImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * With firstIndex 0 and 16 constants this returns 16. That is one past the last valid
         * index, so it serves as an exclusive upper bound.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These are computed once, when the class is initialized, from the enum order. Each one equals
     * the ordinal of its constant while firstIndex stays 0.
     */
    public static final int TASKID = AttributesEnum.TaskId.index();
    public static final int ELEMKEY = AttributesEnum.ElemKey.index();
    public static final int PROGID = AttributesEnum.ProgId.index();
    public static final int STARTDATE = AttributesEnum.StartDate.index();
    public static final int STARTWHERE = AttributesEnum.StartWhere.index();
    public static final int TEXT = AttributesEnum.Text.index();
    public static final int ENDDATE = AttributesEnum.EndDate.index();
    public static final int ENDWHERE = AttributesEnum.EndWhere.index();
    public static final int PAX = AttributesEnum.Pax.index();
    public static final int REMARKS = AttributesEnum.Remarks.index();
    public static final int FLIGHTNO = AttributesEnum.FlightNo.index();
    public static final int PERSID = AttributesEnum.PersId.index();
    public static final int CXLYN = AttributesEnum.CxlYn.index();
    public static final int XDMELEMENTS = AttributesEnum.XdmElements.index();
    public static final int XDMPERSONS = AttributesEnum.XdmPersons.index();
    public static final int XDMPROGRAMMES = AttributesEnum.XdmProgrammes.index();

    /**
     * This is the default constructor (do not remove).
     */
    public XdmTasksImpl() {
    }

    /**
     * Gets the attribute value for (attribute) TaskId, using the alias name TaskId.
     * @return the (attribute) TaskId
     */
    public DBSequence getTaskId() {
        // TaskId is a DBSequence, so its value is filled in by the database when the row is
        // posted. Before that it holds a temporary value.
        return (DBSequence) getAttributeInternal(TASKID);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) TaskId, using the alias name TaskId.
     * @param value value to set the (attribute) TaskId
     */
    public void setTaskId(DBSequence value) {
        setAttributeInternal(TASKID, value);
    }

    /**
     * Gets the attribute value for (attribute) ElemKey, using the alias name ElemKey.
     * @return the (attribute) ElemKey
     */
    public String getElemKey() {
        return (String) getAttributeInternal(ELEMKEY);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) ElemKey, using the alias name ElemKey.
     * @param value value to set the (attribute) ElemKey
     */
    public void setElemKey(String value) {
        setAttributeInternal(ELEMKEY, value);
    }

    /**
     * Gets the attribute value for (attribute) ProgId, using the alias name ProgId.
     * @return the (attribute) ProgId
     */
    public oracle.jbo.domain.Number getProgId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PROGID);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) ProgId, using the alias name ProgId.
     * @param value value to set the (attribute) ProgId
     */
    public void setProgId(oracle.jbo.domain.Number value) {
        setAttributeInternal(PROGID, value);
    }

    /**
     * Gets the attribute value for (attribute) StartDate, using the alias name StartDate.
     * @return the (attribute) StartDate
     */
    public Date getStartDate() {
        return (Date) getAttributeInternal(STARTDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) StartDate, using the alias name StartDate.
     * @param value value to set the (attribute) StartDate
     */
    public void setStartDate(Date value) {
        setAttributeInternal(STARTDATE, value);
    }

    /**
     * Gets the attribute value for (attribute) StartWhere, using the alias name StartWhere.
     * @return the (attribute) StartWhere
     */
    public String getStartWhere() {
        return (String) getAttributeInternal(STARTWHERE);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) StartWhere, using the alias name StartWhere.
     * @param value value to set the (attribute) StartWhere
     */
    public void setStartWhere(String value) {
        setAttributeInternal(STARTWHERE, value);
    }

    /**
     * Gets the attribute value for (attribute) Text, using the alias name Text.
     * @return the (attribute) Text
     */
    public String getText() {
        return (String) getAttributeInternal(TEXT);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) Text, using the alias name Text.
     * @param value value to set the (attribute) Text
     */
    public void setText(String value) {
        setAttributeInternal(TEXT, value);
    }

    /**
     * Gets the attribute value for (attribute) EndDate, using the alias name EndDate.
     * @return the (attribute) EndDate
     */
    public Date getEndDate() {
        return (Date) getAttributeInternal(ENDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) EndDate, using the alias name EndDate.
     * @param value value to set the (attribute) EndDate
     */
    public void setEndDate(Date value) {
        setAttributeInternal(ENDDATE, value);
    }

    /**
     * Gets the attribute value for (attribute) EndWhere, using the alias name EndWhere.
     * @return the (attribute) EndWhere
     */
    public String getEndWhere() {
        return (String) getAttributeInternal(ENDWHERE);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) EndWhere, using the alias name EndWhere.
     * @param value value to set the (attribute) EndWhere
     */
    public void setEndWhere(String value) {
        setAttributeInternal(ENDWHERE, value);
    }

    /**
     * Gets the attribute value for (attribute) Pax, using the alias name Pax.
     * @return the (attribute) Pax
     */
    public oracle.jbo.domain.Number getPax() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PAX);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) Pax, using the alias name Pax.
     * @param value value to set the (attribute) Pax
     */
    public void setPax(oracle.jbo.domain.Number value) {
        setAttributeInternal(PAX, value);
    }

    /**
     * Gets the attribute value for (attribute) Remarks, using the alias name Remarks.
     * @return the (attribute) Remarks
     */
    public String getRemarks() {
        return (String) getAttributeInternal(REMARKS);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) Remarks, using the alias name Remarks.
     * @param value value to set the (attribute) Remarks
     */
    public void setRemarks(String value) {
        setAttributeInternal(REMARKS, value);
    }

    /**
     * Gets the attribute value for (attribute) FlightNo, using the alias name FlightNo.
     * @return the (attribute) FlightNo
     */
    public String getFlightNo() {
        return (String) getAttributeInternal(FLIGHTNO);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) FlightNo, using the alias name FlightNo.
     * @param value value to set the (attribute) FlightNo
     */
    public void setFlightNo(String value) {
        setAttributeInternal(FLIGHTNO, value);
    }

    /**
     * Gets the attribute value for (attribute) PersId, using the alias name PersId.
     * @return the (attribute) PersId
     */
    public oracle.jbo.domain.Number getPersId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(PERSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) PersId, using the alias name PersId.
     * @param value value to set the (attribute) PersId
     */
    public void setPersId(oracle.jbo.domain.Number value) {
        setAttributeInternal(PERSID, value);
    }

    /**
     * Gets the attribute value for (attribute) CxlYn, using the alias name CxlYn.
     * @return the (attribute) CxlYn
     */
    public String getCxlYn() {
        return (String) getAttributeInternal(CXLYN);
    }

    /**
     * Sets <code>value</code> as the attribute value for (attribute) CxlYn, using the alias name CxlYn.
     * @param value value to set the (attribute) CxlYn
     */
    public void setCxlYn(String value) {
        setAttributeInternal(CXLYN, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes outside [firstIndex, count) are not defined by this class and go to the
        // superclass. For example, 16 goes to super, while 3 resolves to StartDate.get.
        if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count()) {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
        // The index is shifted by firstIndex to get the array position, which matches the ordinal
        // of the constant.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter. Out-of-range indexes are handled by the superclass, and
        // in-range ones go to the enum's put, which casts the value.
        if (index < AttributesEnum.firstIndex() || index >= AttributesEnum.count()) {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }

    /**
     * Gets the associated entity XdmElements.
     * @return the associated entity XdmElements.
     */
    public EntityImpl getXdmElements() {
        // This returns the associated entity as a plain EntityImpl. Callers must cast it to the
        // concrete type they expect.
        return (EntityImpl) getAttributeInternal(XDMELEMENTS);
    }

    /**
     * Sets <code>value</code> as the attribute value.
     * @param value value to set the association accessor.
     */
    public void setXdmElements(EntityImpl value) {
        setAttributeInternal(XDMELEMENTS, value);
    }

    /**
     * Gets the associated entity XdmPersons.
     * @return the associated entity XdmPersons.
     */
    public EntityImpl getXdmPersons() {
        return (EntityImpl) getAttributeInternal(XDMPERSONS);
    }

    /**
     * Sets <code>value</code> as the attribute value.
     * @param value value to set the association accessor.
     */
    public void setXdmPersons(EntityImpl value) {
        setAttributeInternal(XDMPERSONS, value);
    }

    /**
     * Gets the associated entity XdmProgrammes.
     * @return the associated entity XdmProgrammes.
     */
    public EntityImpl getXdmProgrammes() {
        return (EntityImpl) getAttributeInternal(XDMPROGRAMMES);
    }

    /**
     * Sets <code>value</code> as the attribute value.
     * @param value value to set the association accessor.
     */
    public void setXdmProgrammes(EntityImpl value) {
        setAttributeInternal(XDMPROGRAMMES, value);
    }

    /**
     * Returns the primary key for this entity usage.
     * @param taskId key constituent
     * @return primary key for this entity usage.
     */
    public static Key createPrimaryKey(DBSequence taskId) {
        // The key has the single part TaskId, matching the one-attribute primary key of this
        // entity.
        return new Key(new Object[] { taskId });
    }

    /**
     * Returns the entity definition object for XdmTasks.
     * @return the entity definition object for XdmTasks.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The definition is looked up by its full name only on the first call and then reused. The
        // method is synchronized, so concurrent first callers do not look it up twice.
        if (mDefinitionObject == null) {
            mDefinitionObject = EntityDefImpl.findDefObject("com.pelsavan.xdm.model.entities.XdmTasks");
        }
        return mDefinitionObject;
    }

    @Override
    public void remove() {
        // The flag is set before super.remove() so that it is already among the row's pending
        // changes when the row is marked deleted. Because doDML turns the delete into an update,
        // CxlYn = "Y" is what that update writes, and the row remains in the table as a cancelled
        // task.
        setCxlYn("Y");
        super.remove();
    }

    @Override
    public void lock() {
        super.lock();
    }

    // A delete is written as an update, so cancelled tasks stay in the table.
    protected void doDML(int operation, TransactionEvent e) {
        // Only DML_DELETE is redirected. Inserts, updates and any other operation pass through
        // unchanged. This method only swaps the statement type. The cancel flag itself comes from
        // remove(), so a row reaching DML_DELETE without going through remove() is written with
        // whatever CxlYn it already holds.
        if (operation==DML_DELETE) {
            super.doDML(DML_UPDATE, e);
        } else {
            super.doDML(operation, e);
        }
    }
}
