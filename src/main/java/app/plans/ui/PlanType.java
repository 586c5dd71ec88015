/*
 * Names two plan kinds, normal and topup, each holding its lowercase string code.
 */
package app.plans.ui;

public enum PlanType {

    NORMAL("normal"),TOPUP("topup");

    public String code;
    PlanType(String code){
        this.code=code;
    }
}
