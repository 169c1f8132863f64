// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.model;

//游戏的充值订单
public class PaymentInfo {
    private String billno, amount, extrainfo, serverid, istest, rolename, rolelevel, roleid, agent, subject;

    public String getBillno() { return billno; }

    public void setBillno(String billno) { this.billno = billno; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getExtrainfo() { return extrainfo; }

    public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }

    public String getServerid() { return serverid; }

    public void setServerid(String serverid) { this.serverid = serverid; }

    public String getIstest() { return istest; }

    public void setIstest(String istest) { this.istest = istest; }

    public String getRolename() { return rolename; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public String getRolelevel() { return rolelevel; }

    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }

    public String getRoleid() { return roleid; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public String getAgent() { return agent; }

    public void setAgent(String agent) { this.agent = agent; }

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }
}
