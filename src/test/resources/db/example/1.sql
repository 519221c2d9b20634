alter table item add name varchar(50);
