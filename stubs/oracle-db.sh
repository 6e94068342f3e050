# Stand-in for the Oracle server: a PostgreSQL cluster at config.txt's HOST, port 1521,
# with database SID owned by USU_ORA and schema.sql loaded. Run from the project root.
set -e
. ./config.txt
D=${TMPDIR:-/tmp}/galberen-oracle-db
su postgres -c "pg_ctl -D $D -m fast stop" > /dev/null 2>&1 || true
rm -rf $D && mkdir -p $D && chown postgres $D
su postgres -c "initdb -A trust --locale=C -U postgres -D $D" > /dev/null
su postgres -c "pg_ctl -D $D -l $D/log -o '-p 1521 -h $HOST -k $D' -w start" > /dev/null
P="psql -q -v ON_ERROR_STOP=1 -h $HOST -p 1521"
$P -U postgres -c "CREATE ROLE \"$USU_ORA\" LOGIN PASSWORD '$PASS_ORA'" -c "CREATE DATABASE \"$SID\" OWNER \"$USU_ORA\""
$P -U "$USU_ORA" -d "$SID" -f schema.sql
