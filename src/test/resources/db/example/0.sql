create table schema_version(version int);
insert into schema_version values(0);
create table item(id int);
