package com.solrofen.teachersmt;

/**
 * One teacher's profile as a row of the search lists (ReadSub, ReadSubDst).
 */
public class MyDataModel {
    private String name, phone, gender, school, type, block, dst, prf_dst;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getSchool() { return school; }
    public void setSchool(String school) { this.school = school; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBlock() { return block; }
    public void setBlock(String block) { this.block = block; }
    public String getDst() { return dst; }
    public void setDst(String dst) { this.dst = dst; }
    public String getPrf_dst() { return prf_dst; }
    public void setPrf_dst(String prf_dst) { this.prf_dst = prf_dst; }
}
